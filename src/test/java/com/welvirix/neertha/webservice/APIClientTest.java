/*
 * Calls the Retrofit service from APIClient.createService over the network. It covers creating,
 * checking, logging in and loading a user, and listing quizzes and marking one done. One test
 * builds a GetNoticeDataService request offline and only checks its URL. Names and mobile numbers
 * come from System.nanoTime, so repeated runs against a server that keeps earlier users do not
 * collide.
 */
package com.welvirix.neertha.webservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welvirix.neertha.Harness;
import com.welvirix.neertha.model.AppUser;
import com.welvirix.neertha.model.Quiz;
import com.welvirix.neertha.utill.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.HttpUrl;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.io.IOException;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class APIClientTest {
    private final NeerthaAPIService api = APIClient.createService("");

    @Before
    public void setUp() {
        Harness.start();
    }

    /**
     * Asserts that creation succeeded, then logs in with the same name and password and returns
     * the user the login replies with.
     */
    private AppUser create(String name, String mobile) throws IOException {
        assertEquals(Constant.INSERT_SUCCESS, api.createUser("pw", name, name + "@mail.example", mobile, "Kandy").execute().body().getMessage());
        return api.login(name, "pw").execute().body();
    }

    @Test
    public void createCheckLoginAndLoadUser() throws IOException {
        // n serves as both the mobile number and the name suffix.
        String n = String.valueOf(System.nanoTime()), name = "User " + n;
        AppUser u = create(name, n);
        // Same name with a new number, then a new name with the same number: either duplicate
        // alone must give EXISTS_USER.
        assertEquals(Constant.EXISTS_USER, api.createUser("pw", name, "", "1" + n, "").execute().body().getMessage());
        assertEquals(Constant.EXISTS_USER, api.createUser("pw", name + "b", "", n, "").execute().body().getMessage());
        // checkMobile reports EXISTS_USER for a number in use and INVALIDATE_LOGIN for a free one
        // such as "2" + n.
        assertEquals(Constant.EXISTS_USER, api.checkMobile(n).execute().body().getMessage());
        assertEquals(Constant.INVALIDATE_LOGIN, api.checkMobile("2" + n).execute().body().getMessage());
        // A wrong password must give HTTP 401; the body is not read.
        assertEquals(401, api.login(name, "wrong").execute().code());
        // The user returned by login and the one from loadUser must match field by field.
        for (AppUser a : new AppUser[]{u, api.loadUser(String.valueOf(u.id)).execute().body()}) {
            assertTrue(a.id > 3);
            assertEquals(name + "|" + name + "@mail.example|" + n + "|Kandy",
                    a.userName + "|" + a.email + "|" + a.contactNo + "|" + a.address);
        }
    }

    @Test
    public void quizzesAndQuizCompleted() throws IOException {
        String n = String.valueOf(System.nanoTime());
        int user = create("Quiz " + n, n).id;
        // Exactly two quizzes, listed in id order.
        List<Quiz> all = api.getQuizAll().execute().body();
        assertEquals(2, all.size());
        assertEquals("1 LLB Warm-up Quiz", all.get(0).quizId + " " + all.get(0).getTitle());
        assertEquals("2 LLB Weekly Quiz 02", all.get(1).quizId + " " + all.get(1).getTitle());
        // The body is read as raw text. The new user has no record for quiz 1 until quizCompleted
        // is called.
        assertEquals("false", api.checkUserQuiz(1, user).execute().body().string());
        assertTrue(api.quizCompleted(1, user).execute().isSuccessful());
        assertEquals("true", api.checkUserQuiz(1, user).execute().body().string());
    }

    @Test
    public void userDataRequestSendsTheKeyAsAQueryParameter() {
        GetNoticeDataService service = new Retrofit.Builder().baseUrl("https://userdata.example/app/api/")
                .addConverterFactory(GsonConverterFactory.create()).build().create(GetNoticeDataService.class);
        // request() builds the OkHttp request without sending it, so no server is needed. The id
        // becomes the last path segment and the key is added as a query parameter.
        HttpUrl url = service.getUserData("7").request().url();
        assertEquals("/app/api/getUserData.json/7", url.encodedPath());
        assertEquals("YOUR_API_KEY", url.queryParameter("key"));
    }
}
