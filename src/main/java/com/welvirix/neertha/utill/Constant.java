/*
 * Gathers app-wide constants: request and result codes for SMS verification, status code numbers,
 * base URLs for the API and file hosts, and fixed message texts. Most are static final. The upload
 * URLs at the end are static but not final, and are derived from one base folder.
 */
package com.welvirix.neertha.utill;

public class Constant {
    /**
     * Request and result code pair for starting the SMS verification screen for a result and
     * checking what it returns.
     */
    public static final int ACT_REQ_CODE_SMS_VERIFY = 100;
    public static final int ACT_RES_CODE_SMS_VERIFY = 1000;

    /**
     * Values match standard HTTP status codes: 200 OK, 201 Created, 401 Unauthorized, 404 Not
     * Found and 500 Internal Server Error.
     */
    public static final int ERR_CODE_200 = 200;
    public static final int ERR_CODE_201 = 201;
    public static final int ERR_CODE_401 = 401;
    public static final int ERR_CODE_500 = 500;
    public static final int ERR_CODE_404 = 404;

    /**
     * Both API URLs end with a slash, so an endpoint path or file name is appended directly.
     */
    public static final String API_BASE_URL = "http://apihost.example/apps/neertha-api/index.php/api/";

    public static final String PROFILE_IMAGE_URL = "http://apihost.example/apps/neertha-api/public/";

    /**
     * PROBASEURL ends with the userId query parameter and PROBASEKEY starts with the key
     * parameter, so a full request is PROBASEURL + id + PROBASEKEY. For example, id 42 gives the
     * base, then 42, then the key parameter.
     */
    public static final String PROBASEURL = "https://userdata.example/app/api/getUserData.php?userId=";
    public static final String PROBASEKEY = "&key=YOUR_API_KEY";

    /**
     * Locations on a second host for ads, paper and note PDFs, MCQ images and profile pictures;
     * each ends with a slash so a file name can be appended.
     */
    public static final String BASE_URL = "https://softwarevendor.example/tution/";
    public static final String ADS_URL = "https://softwarevendor.example/smartuitiondashboard/ads/";
    public static final String PAPER_PDFDOWNLOAD_URL = "https://softwarevendor.example/smartuitiondashboard/pdf/";
    public static final String NOTE_PDF = "https://softwarevendor.example/smartuitiondashboard/note_pdf/";
    public static final String MCQ_IMAGES = "https://softwarevendor.example/smartuitiondashboard/mcq_images/";
    public static final String PROFILE_PICTURES = "https://softwarevendor.example/smartuitiondashboard/images/";
    /**
     * Fixed message texts. INSERT_FAILED and RATE_INSERT_FAILED hold the same text, so comparing a
     * reply against either one matches both.
     */
    public static final String INSERT_SUCCESS = "Student Registration Success";
    public static final String INSERT_FAILED = "Please Try Again Later";
    public static final String EXISTS_USER = "Student Already Exisist";
    public static final String NO_INSTITUTE = "No institute";
    public static final String NO_SUBJECT = "No subject";
    public static final String NO_YEARS = "No years";
    public static final String NO_TYPES = "No types";
    public static final String NO_PAPERS = "No papers";
    public static final String NO_COURSE = "No Course";
    public static final String NO_TEACHERS = "No teacher";
    public static final String NO_QUESTION = "No question";
    public static final String NO_ADVERTISMENT = "No Advertisment";
    public static final String INVALIDATE_LOGIN = "invalid login";
    public static final String NO_TEACHER_NOTE_AVAILABLE = "no teacher note available";
    public static final String NO_TEACHER_PAPER_AVAILABLE = "no teacher paper avalable";
    public static final String NO_PDF = "No pdf Availble";
    public static final String Not_Rating = "Not Rating";
    public static final String RATE_INSERT_SUCCESS = "Rate Registration Success";
    public static final String RATE_INSERT_FAILED = "Please Try Again Later";
    public static final String Rating_Already_Exisist = "Rating Already Exisist";
    public static final String NO_WHITEBOARD_USER = "Not Whiteboard UserManager";
    public static final String EXSIST_WHITEBOARD_USER = "Whiteboard UserManager";

    /**
     * Texts for a data submission's success and failure.
     */
    public static final String SUBMIT_SUCCESS = "Data Inserted Successfully";
    public static final String SUBMIT_FAILED = "Try Again";


    /**
     * These URLs are static but not final. The derived ones below are computed once, when the
     * class is initialized, from UPLOAD_BASE_FOLDER. Reassigning UPLOAD_BASE_FOLDER later does not
     * change them.
     */
    public static String UPLOAD_BASE_FOLDER = "http://apihost.example/neertha_app/uploads/";

    public static String PROFILE_IMG_URL = UPLOAD_BASE_FOLDER + "profile_IMG/";
    public static String RESULT_IMG_URL = UPLOAD_BASE_FOLDER + "result_IMG/";
    /**
     * Resolves to the same folder as RESULT_IMG_URL.
     */
    public static String  IMG_URL= UPLOAD_BASE_FOLDER + "result_IMG/";

    public static String PAPER_PDF_URL = UPLOAD_BASE_FOLDER + "paper_pdf/";
    public static String PAST_PAPER_PDF_URL = UPLOAD_BASE_FOLDER + "past_papers/";


    public static String QUIZ_MCQ_IMG_URL = UPLOAD_BASE_FOLDER + "quiz_MCQ_IMG/";
    public static String QUIZ_SHORT_QUESTION_IMG_URL = UPLOAD_BASE_FOLDER + "quiz_short_questions_img/";

    public static String SHORT_QUESTION_IMG_URL = UPLOAD_BASE_FOLDER + "short_questions_img/";
    public static String SHORT_QUESTION_ANSWER_IMG_URL = UPLOAD_BASE_FOLDER + "mcq_explanation/";

    /**
     * Relative folder names with no host; each ends with a slash.
     */
    public static String MCQ_IMG_FOLDER = "mcq_images/";
    public static String QUIZ_MCQ_IMG_FOLDER = "quiz_MCQ_IMG/";


}
