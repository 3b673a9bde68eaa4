/*
 * Robolectric tests for the screens reached from the home screen: the time table, result sheets,
 * the introduction and be-a-lawyer texts, the profile with picture upload, and logout. Each test
 * starts the app through Harness.launch, opens the next screen with a button or menu click, and
 * takes the started activity with Harness.next. Screens that load from the server are polled with
 * Harness.waitUntil until their adapter, text or image appears. The stored user is set and checked
 * through UserManager, which the profile and logout screens read and clear. Most tests end by
 * checking the toolbar title and that Home finishes the screen.
 */
package com.welvirix.neertha.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.welvirix.neertha.Harness;
import com.welvirix.neertha.R;
import com.welvirix.neertha.sharedpreferance.UserManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {
    /**
     * Gives each test a folder for the picture file that pickPicture hands to the profile screen.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Launches the app at its home screen, clicks the given button and returns the activity that
     * click started. The cast to T is unchecked, so the wrong screen fails as a ClassCastException
     * where the result is assigned.
     */
    private static <T extends Activity> T open(int button) {
        SelectModuleActivity home = Harness.launch();
        home.findViewById(button).performClick();
        return Harness.next(home);
    }

    /**
     * Converts the CharSequence to a String so that assertEquals can compare it with a string
     * literal.
     */
    private static String text(View v, int id) {
        return String.valueOf(((TextView) v.findViewById(id)).getText());
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /**
     * Reads the text from a custom toast layout. It returns null when there is no toast, when the
     * toast has no view, or when its view lacks this id. Tests use this to tell a success toast
     * (toast_sussess) from an error toast (toast_error) by which id is present.
     */
    private static String toast(int id) {
        Toast t = ShadowToast.getLatestToast();
        TextView v = t == null || t.getView() == null ? null : t.getView().findViewById(id);
        return v == null ? null : String.valueOf(v.getText());
    }

    /**
     * Checks the toolbar title against the string resource, then taps the Home item, which must
     * finish the screen.
     */
    private static void titleAndHomeFinish(Activity a, int title) {
        assertEquals(a.getString(title), text(a, R.id.title));
        shadowOf(a).clickMenuItem(android.R.id.home);
        assertTrue(a.isFinishing());
    }

    /**
     * Builds a fresh UserManager over the application context each time, so the test reads back
     * what the screens stored.
     */
    private static UserManager users() {
        return new UserManager(RuntimeEnvironment.getApplication());
    }

    @Test
    public void timeTableListsServerRowsWithDateOrImageAndDescription() {
        TimeTableActivity a = open(R.id.buttonTimeTable);
        ListView list = a.findViewById(R.id.timeTableListView);
        // The adapter is only set once the server's rows have arrived, so the wait ends on the
        // adapter rather than on a fixed delay.
        Harness.waitUntil(() -> list.getAdapter() != null, 10000);
        assertEquals(3, list.getAdapter().getCount());
        // Expected cells per row, in the order of ids. Row 1 has an empty location description.
        // Row 2 has no month or date (nulls), so only its first four cells are compared.
        String[][] want = {
                {"Lex Academy", "Colombo 07", "( Near the Public Library )", "Saturday 8.00 am - 12.00 pm", "JAN", "12"},
                {"Lex Academy", "Kandy", "", "Sunday 1.00 pm - 5.00 pm", "JAN", "13"},
                {"Lex Academy Online", "Online", "( Zoom class )", "Every Wednesday 6.00 pm - 8.00 pm", null, null}};
        int[] ids = {R.id.instText, R.id.locationText, R.id.locationDescText, R.id.dayTimeText, R.id.monthText, R.id.dateText};
        for (int r = 0; r < 3; r++) {
            View row = list.getAdapter().getView(r, null, list);
            boolean dated = want[r][4] != null;
            // Dated rows compare all six cells, the undated row only four. For row 2, dated is
            // false, so i runs from 0 to 3.
            for (int i = 0; i < (dated ? 6 : 4); i++) assertEquals(want[r][i], text(row, ids[i]));
            // A dated row shows month and date and hides the image. An undated row does the
            // opposite.
            assertEquals(dated ? View.VISIBLE : View.GONE, row.findViewById(R.id.monthText).getVisibility());
            assertEquals(dated ? View.VISIBLE : View.GONE, row.findViewById(R.id.dateText).getVisibility());
            assertEquals(dated ? View.GONE : View.VISIBLE, row.findViewById(R.id.imageViewTimeTable).getVisibility());
        }
        titleAndHomeFinish(a, R.string.time_table_title);
    }

    @Test
    public void resultSheetsListYearsAndShowTheTappedYearsImage() {
        ResultSheetActivity a = open(R.id.buttonResult);
        ListView list = a.findViewById(R.id.yearListView);
        ImageView image = a.findViewById(R.id.resultImageView);
        Harness.waitUntil(() -> list.getAdapter() != null, 10000);
        // Two years come from the server. Item 1 is "2019", which is the year tapped below.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("2018", list.getAdapter().getItem(0));
        assertEquals("2019", list.getAdapter().getItem(1));
        // The sheet image stays hidden until a year is tapped.
        assertEquals(View.GONE, image.getVisibility());
        shadowOf(list).performItemClick(1);
        assertEquals(View.VISIBLE, image.getVisibility());
        // Picasso delivers the image asynchronously, so the test waits until the drawable is a
        // bitmap.
        Harness.waitUntil(() -> image.getDrawable() instanceof BitmapDrawable, 10000);
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        Bitmap y2019 = BitmapFactory.decodeFile("stubs/files/result_IMG/result_2019.png");
        Bitmap y2018 = BitmapFactory.decodeFile("stubs/files/result_IMG/result_2018.png");
        // Compares the top-left pixel with the 2019 file. The next line checks that the 2018 file
        // differs there, so a wrong year would fail the test.
        assertEquals(y2019.getPixel(0, 0), shown.getPixel(0, 0));
        assertTrue(y2018.getPixel(0, 0) != shown.getPixel(0, 0));
        titleAndHomeFinish(a, R.string.result_sheet_title);
    }

    @Test
    public void introductionAndBeALawyerShowTheirTexts() {
        Activity a = open(R.id.buttonIntro);
        assertEquals(a.getString(R.string.intro_text), text(a, R.id.textViewIntro));
        titleAndHomeFinish(a, R.string.intro_title);
        a = open(R.id.buttonBeALawyer);
        assertEquals(a.getString(R.string.be_a_lawyer_text), text(a, R.id.textViewBeALawyer));
        titleAndHomeFinish(a, R.string.be_a_lawyer_title);
    }

    /**
     * Opens the profile through the home screen's options menu instead of a button.
     */
    private ProfileActivity profileFromMenu() {
        SelectModuleActivity home = Harness.launch();
        shadowOf(home).clickMenuItem(R.id.profile);
        return Harness.next(home);
    }

    /**
     * Expects a GET_CONTENT picker with request code 200. It then copies a PNG into the temp
     * folder and returns its file Uri as the result, which reaches the profile's result handler.
     */
    private void pickPicture(ProfileActivity a) throws Exception {
        a.findViewById(R.id.buttonChangePicture).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals(200, pick.requestCode);
        File png = tmp.newFile("pic.png");
        Files.write(png.toPath(), Files.readAllBytes(Paths.get("stubs/files/profile_IMG/u1.png")));
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
    }

    @Test
    public void profileFromMenuShowsStoredUserAndUploadsNewPicture() throws Exception {
        // Only the id (3) matters here. The name shown below comes from the server's record for id
        // 3, not from the stored "Sunil". The image is null, so no picture is drawn at first.
        users().setUserData("Sunil", 3, null);
        ProfileActivity a = profileFromMenu();
        Harness.waitUntil(() -> text(a, R.id.textViewName).length() > 0, 10000);
        assertEquals("Sunil Fernando", text(a, R.id.textViewName));
        assertEquals("sunil@mail.example", text(a, R.id.textViewEmail));
        assertEquals("0759876543", text(a, R.id.textViewContact));
        assertEquals("8 Beach Road, Galle", text(a, R.id.textViewAddress));
        ImageView image = a.findViewById(R.id.imageViewProfile);
        assertNull(image.getDrawable());
        pickPicture(a);
        // The success toast is a custom layout, so it is read through toast(), not
        // getTextOfLatestToast.
        Harness.waitUntil(() -> "Profile picture updated".equals(toast(R.id.toast_sussess)), 10000);
        // The upload stores a new image name and loads it into the view. Both are awaited because
        // they arrive after the toast.
        Harness.waitUntil(() -> users().getImage() != null && image.getDrawable() != null, 10000);
        // The stored name must start with the user id, "user3_". The message argument shows the
        // actual name on failure.
        assertTrue(users().getImage(), users().getImage().startsWith("user3_"));
        titleAndHomeFinish(a, R.string.profile_title);
    }

    @Test
    public void profileSaysWhenNoUserIsStoredOrTheServerDoesNotKnowThem() throws Exception {
        // With no stored user, the "No user signed in" toast is expected without waiting for the
        // server.
        users().removeUser();
        profileFromMenu();
        assertEquals("No user signed in", ShadowToast.getTextOfLatestToast());
        // Id 9999 is unknown to the server. Its lookup toasts "User not found!", and the picture
        // upload for it shows the error toast.
        users().setUserData("Ghost", 9999, null);
        ProfileActivity a = profileFromMenu();
        Harness.waitUntil(() -> "User not found!".equals(ShadowToast.getTextOfLatestToast()), 10000);
        pickPicture(a);
        Harness.waitUntil(() -> toast(R.id.toast_error) != null, 10000);
        assertEquals("Profile picture not updated!", toast(R.id.toast_error));
    }

    @Test
    public void logoutSignsOutClearsTheStoredUserAndCloses() {
        // The user is stored after launch, so logout must clear data written while the home screen
        // is open.
        SelectModuleActivity home = Harness.launch();
        users().setUserData("Nimal Perera", 1, "u1.png");
        int[] told = {0};
        // Counts auth-state callbacks only while the listener is registered around the logout
        // click.
        FirebaseAuth.AuthStateListener l = auth -> told[0]++;
        FirebaseAuth.getInstance().addAuthStateListener(l);
        shadowOf(home).clickMenuItem(R.id.logout);
        FirebaseAuth.getInstance().removeAuthStateListener(l);
        // Two callbacks while registered, and afterwards an id of -1 and a null image mean the
        // stored user was cleared.
        assertEquals(2, told[0]);
        assertEquals(-1, users().getId());
        assertNull(users().getImage());
        assertTrue(home.isFinishing());
    }
}
