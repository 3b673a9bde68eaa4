/*
 * Declares the Retrofit endpoints the app calls for login and sign-up, profile loading and image
 * upload, quiz lookup, attempt tracking and result submission, and lists of papers, short
 * questions, results, timetables and winners. Form posts send url-encoded fields, while GETs carry
 * ids as query or path values. Gson turns response bodies into the model types. Callers get an
 * instance from APIClient.createService.
 */
package com.welvirix.neertha.webservice;

import com.welvirix.neertha.model.AppUser;
import com.welvirix.neertha.model.Paper;
import com.welvirix.neertha.model.Quiz;
import com.welvirix.neertha.model.Response;
import com.welvirix.neertha.model.Result;
import com.welvirix.neertha.model.ShortQuestion;
import com.welvirix.neertha.model.TimeTable;
import com.welvirix.neertha.model.Winner;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface NeerthaAPIService {
    /**
     * The credentials go in the url-encoded form body, not the URL.
     */
    @FormUrlEncoded
    @POST("App_user/login")
    Call<AppUser> login(@Field("name") String userName, @Field("password") String password);

    @FormUrlEncoded
    @POST("App_user/create")
    Call<Response> createUser(@Field("password") String password, @Field("user_name") String userName, @Field("email") String email, @Field("contact_nu") String contactNo, @Field("address") String address);

    @FormUrlEncoded
    @POST("App_user/checkMobile")
    Call<Response> checkMobile(@Field("mobile") String mobile);


    /**
     * Integer fields are sent as their decimal text, and time goes as whatever string the caller
     * formats.
     */
    @FormUrlEncoded
    @POST("Quiz_result/result")
    Call<Response> submitQuizResults(@Field("qid") Integer quizId, @Field("sid") Integer studentId, @Field("result") Integer result, @Field("time") String time);

    @GET("Result/load")
    Call<List<Result>> getResultSheets();

    @GET("Short_puestion/load")
    Call<List<ShortQuestion>> getShortQuestions(@Query("pid") String pid);

    @GET("Time_table/load")
    Call<List<TimeTable>> getTimeTable();

    @GET("App_user/load")
    Call<AppUser> loadUser(@Query("id") String id);

    /**
     * The exam value is sent as the exam query parameter and filters the papers returned.
     */
    @GET("Paper/load")
    Call<List<Paper>> getModelPapers(@Query("exam") String exam);

    @GET("Past_paper/exams")
    Call<List<String>> getPPExams();

    @GET("Past_paper/load")
    Call<List<Paper>> getPastPapers(@Query("exam") String ppExam);

    @GET("Quiz_winners/load/{quizID}")
    Call<List<Winner>> getQuizWinners(@Path("quizID") int qId);

    @GET("Quiz/exams_active")
    Call<Quiz> getQuiz();

    @GET("Quiz/exams")
    Call<List<Quiz>> getQuizAll();

    /**
     * With a Void return the body is discarded, so callers see only whether the HTTP call
     * succeeded.
     */
    @POST("QuizUser/add")
    @FormUrlEncoded
    Call<Void> quizAttempted(@Field("quizId") int quizId, @Field("userId") int userId);

    @POST("QuizUser/done")
    @FormUrlEncoded
    Call<Void> quizCompleted(@Field("quizId") int quizId, @Field("userId") int userId);

    /**
     * Returns the raw ResponseBody without Gson parsing, so the caller must read and close it.
     */
    @GET("QuizUser/check/{quizId}/{userId}")
    Call<ResponseBody> checkUserQuiz(@Path("quizId") int quizId, @Path("userId") int userId);

    /**
     * The user_id part is a RequestBody. The file part has no name in the annotation, so the
     * MultipartBody.Part must carry its own form-data name and filename.
     */
    @Multipart
    @POST("App_user/usersedit")
    Call<Response> uploadProfileImage(@Part("user_id") RequestBody userId, @Part MultipartBody.Part file);

}
