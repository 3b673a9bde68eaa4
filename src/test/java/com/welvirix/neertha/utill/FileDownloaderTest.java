/*
 * Checks that downloadFile copies a served PDF byte for byte and returns true. For a file the
 * server lacks, a closed local port, or an unknown host, it must return false and leave no file
 * behind.
 */
package com.welvirix.neertha.utill;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welvirix.neertha.Harness;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class FileDownloaderTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void downloadWritesTheFileOrReturnsFalse() throws Exception {
        // Harness.start runs before any download.
        Harness.start();
        File f = new File(tmp.getRoot(), "p.pdf");
        assertTrue(FileDownloader.downloadFile(Constant.PAPER_PDF_URL + "llb_iq_03.pdf", f));
        // The expected bytes come from the copy on disk, at a path relative to the working
        // directory.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/files/paper_pdf/llb_iq_03.pdf")), Files.readAllBytes(f.toPath()));
        // Every failing address reuses the same target file, and after each one the file must not
        // exist.
        for (String url : new String[]{Constant.PAPER_PDF_URL + "none.pdf", "http://127.0.0.1:9/x", "http://nohost.example/x"}) {
            File g = new File(tmp.getRoot(), "g");
            assertFalse(url, FileDownloader.downloadFile(url, g));
            assertFalse(url, g.exists());
        }
    }
}
