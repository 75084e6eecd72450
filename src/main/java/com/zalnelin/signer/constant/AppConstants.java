/*
 * Collects string constants used as parameter names, the codes and sub-codes passed as values of
 * some of those parameters, result flags, and nested groups for request codes, signing fields and
 * upload fields. Every member is a public static final String, so each is a compile-time constant
 * usable as a switch case label. Several constants in different groups share one string, so they
 * name the same parameter, and a value is told apart only by its text, not by which constant
 * produced it.
 */
package com.zalnelin.signer.constant;

public class AppConstants {
    /**
     * Generic names; the more specific names below show their role in the Java prefix, PARAM_INPUT
     * or PARAM_OUTPUT, which the string itself omits.
     */
    public static final String PARAM_CODE = "CODE";
    public static final String PARAM_INPUT = "INPUT";
    public static final String PARAM_OUTPUT = "OUTPUT";
    public static final String PARAM_SUCCESS = "SUCCESS";
    public static final String PARAM_VALUE = "VALUE";
    public static final String PARAM_BASE64_VALUE = "BASE64_VALUE";
    public static final String PARAM_SERIAL_NUMBER = "SERIAL_NUMBER";
    public static final String PARAM_INPUT_NTDT_SIGN_CODE = "NTDT_SIGN_CODE";
    /**
     * These six two-digit strings, 00 to 05, are values of the NTDT_SIGN_CODE parameter just
     * above, not parameter names; compare them as text, since 00 and 0 are different strings.
     */
    public static final String PARAM_INPUT_NTDT_SIGN_CODE_GNT = "00";
    public static final String PARAM_INPUT_NTDT_SIGN_CODE_REGISTER = "01";
    public static final String PARAM_INPUT_NTDT_SIGN_CODE_ADDBANK = "02";
    public static final String PARAM_INPUT_NTDT_SIGN_CODE_STOPBANK = "03";
    public static final String PARAM_INPUT_NTDT_SIGN_CODE_MODIFYBANK = "04";
    public static final String PARAM_INPUT_NTDT_SIGN_CODE_MULTIPLE = "05";

    public static final String PARAM_INPUT_NTDT_GDT_SIGN_PATH = "GDT_SIGN_PATH";
    public static final String PARAM_INPUT_NTDT_BANK_SIGN_PATH = "BANK_SIGN_PATH";
    public static final String PARAM_INPUT_CHECK_CERT_SERIAL = "CHECK_CERT_SERIAL";
    /**
     * The field is called CHECK_PKCS_11 but its string is PKCS_11_LIBRARY_NAME_LIST, and that
     * string is what is actually matched.
     */
    public static final String PARAM_INPUT_CHECK_PKCS_11 = "PKCS_11_LIBRARY_NAME_LIST";
    public static final String PARAM_INPUT_ACTIVE_CERT_SERIAL = "ACTIVE_CERT_SERIAL";
    public static final String PARAM_INPUT_PIN_CODE = "PIN_CODE";
    public static final String PARAM_INPUT_LOAI_HSO = "LOAI_HSO";
    public static final String PARAM_INPUT_CHECK_TIN = "CHECK_TIN";
    public static final String PARAM_INPUT_TIN_VALID = "TIN_VALID";
    public static final String PARAM_INPUT_DATE_SIGNING = "DATE_SIGNING";
    public static final String PARAM_INPUT_TIMEZONE_SIGNING = "TIMEZONE_SIGNING";

    /**
     * Output names for certificate details; the PARAM_OUTPUT_CERT_ prefix is only in the Java
     * name, so PARAM_OUTPUT_CERT_NGAY_HHAN is just NGAY_HHAN and PARAM_OUTPUT_CERT_MST is just
     * MST.
     */
    public static final String PARAM_OUTPUT_CERT_HEX_SERIAL = "HEX_SERIAL";
    public static final String PARAM_OUTPUT_CERT_CERT_ISSUER = "CERT_ISSUER";
    public static final String PARAM_OUTPUT_CERT_NGAY_HHAN = "NGAY_HHAN";
    public static final String PARAM_OUTPUT_CERT_MST = "MST";
    public static final String PARAM_OUTPUT_CERT_CERT_SUBJECT = "CERT_SUBJECT";
    public static final String PARAM_OUTPUT_CERT_NGAY_HLUC = "NGAY_HLUC";
    public static final String PARAM_INPUT_JFU_UPLOAD_URL_FILE_NAME = "URL_FILE_NAME";
    /**
     * UPLOADED_FILE_NAME, XPATH_DATA and XPATH_SIGN are defined again in the PLUC group below with
     * identical strings, so either constant names the same parameter.
     */
    public static final String PARAM_INPUT_JFU_UPLOADED_FILE_NAME = "UPLOADED_FILE_NAME";
    public static final String PARAM_INPUT_JFU_XPATH_DATA = "XPATH_DATA";
    public static final String PARAM_INPUT_JFU_XPATH_SIGN = "XPATH_SIGN";
    public static final String PARAM_INPUT_JFU_REQUEST_URL_ACTION = "REQUEST_URL_ACTION";
    public static final String PARAM_INPUT_JFU_CHUNKSIZE = "CHUNKSIZE";
    public static final String PARAM_INPUT_JFU_COOKIE_NAME = "COOKIE_NAME";
    public static final String PARAM_INPUT_JFU_COOKIE_VALUE = "COOKIE_VALUE";

    /**
     * Names for the PLUC upload variant; CERT_CHAIN here equals SIGN.CERT_CHAIN and
     * JFU.UPLOAD.CERT_CHAIN, and SIGNATURE equals JFU.UPLOAD.SIGNATURE.
     */
    public static final String PARAM_INPUT_JFU_PLUC_VALID_XML = "VALID_XML";
    public static final String PARAM_INPUT_JFU_PLUC_ACTIVE_TIN = "ACTIVE_TIN";
    public static final String PARAM_INPUT_JFU_PLUC_SIGNATURE = "SIGNATURE";
    public static final String PARAM_INPUT_JFU_PLUC_CERT_CHAIN = "CERT_CHAIN";
    public static final String PARAM_INPUT_JFU_PLUC_VERSION_HTKK = "VERSION_HTKK";
    public static final String PARAM_INPUT_JFU_PLUC_MAP_VERSION_HTKK = "MAP_VERSION_HTKK";
    public static final String PARAM_INPUT_JFU_PLUC_MA_BANG_KE = "MA_BANG_KE";
    public static final String PARAM_INPUT_JFU_PLUC_UPLOADED_FILE_NAME = "UPLOADED_FILE_NAME";
    public static final String PARAM_INPUT_JFU_PLUC_XPATH_DATA = "XPATH_DATA";
    public static final String PARAM_INPUT_JFU_PLUC_XPATH_SIGN = "XPATH_SIGN";

    /**
     * SUB_CODE is the parameter name and the BC26AC, 02KKXS, 06BK, NTHAU01, BC01AC, 053KKTNCN and
     * TNCN_05 constants are its values; HTML_CONTENT, ROW_MAX_NUMBER, BKE_URL and TIN are
     * interleaved with them but are parameter names.
     */
    public static final String PARAM_INPUT_SUBCODE = "SUB_CODE";
    public static final String PARAM_INPUT_SUBCODE_BC26AC = "BC26AC";
    public static final String PARAM_OUTPUT_HTML_CONTENT = "HTML_CONTENT";
    public static final String PARAM_INPUT_SUBCODE_02KKXS = "02KKXS";
    public static final String PARAM_INPUT_IMP_PLUC_ROW_MAX_NUMBER = "ROW_MAX_NUMBER";
    public static final String PARAM_INPUT_SUBCODE_06BK = "06BK";
    public static final String PARAM_INPUT_DOWNLOAD_BK_URL = "BKE_URL";
    public static final String PARAM_INPUT_SUBCODE_NTHAU01 = "NTHAU01";
    public static final String PARAM_INPUT_SUBCODE_BC01AC = "BC01AC";
    /**
     * Same string as JFU.UPLOAD.TIN, just as PARAM_INPUT_PIN_CODE equals SIGN.PIN_CODE; each pair
     * names one parameter.
     */
    public static final String PARAM_INPUT_TIN = "TIN";
    public static final String PARAM_INPUT_SUBCODE_053KKTNCN = "053KKTNCN";
    /**
     * Both 16TH values start with 053KKTNCN, so a prefix test on 053KKTNCN would match all three;
     * only exact equality keeps them apart.
     */
    public static final String PARAM_INPUT_SUBCODE_053KKTNCN_16TH_TK  = "053KKTNCN_16TH_TK";
    public static final String PARAM_INPUT_SUBCODE_053KKTNCN_16TH_PL  = "053KKTNCN_16TH_PL";
    public static final String PARAM_INPUT_SUBCODE_TNCN_05_16_BK = "TNCN_05_16_BK";
    public static final String PARAM_INPUT_SUBCODE_TNCN_05_01_PL = "TNCN_05_01_PL";
    public static final String PARAM_INPUT_SUBCODE_TNCN_05_02_PL = "TNCN_05_02_PL";
    public static final String PARAM_INPUT_SUBCODE_TNCN_05_03_PL = "TNCN_05_03_PL";

    /**
     * RESULT is a name whose value is RESULT_SUCC or RESULT_FAIL; ROOT_URL and IS_UPDATE are
     * further parameter names.
     */
    public static final String PARAM_ROOTURL = "ROOT_URL";
    public static final String RESULT = "RESULT";
    public static final String RESULT_SUCC = "SUCC";
    public static final String RESULT_FAIL = "FAIL";
    public static final String IS_UPDATE = "IS_UPDATE";

    /**
     * Values for the CODE parameter, each selecting one action. Within a family the numeric suffix
     * marks the step: JFU_001 chooses a file, JFU_002 signs it and JFU_003 uploads it, and the
     * JFU_PLUC codes follow the same 001, 002, 003 pattern.
     */
    public static final class CODE {

        public static final String CHECK_CER_NTDT = "CER_CHECK_NTDT";
        // Key sign message
        public static final String KKHAI_SIGN = "CER_001";
        /**
         * For KKHAI and both ONLINE families, 001 signs and 002 gets the certificate.
         */
        public static final String KKHAI_GET_CERT = "CER_002";

        public static final String JFILEUPLOAD_CHOOSE_FILE = "JFU_001";
        public static final String JFILEUPLOAD_SIGN_FILE = "JFU_002";
        public static final String JFILEUPLOAD_UPLOAD_FILE = "JFU_003";
        /**
         * Declared out of numeric order: NTDT_CER_001 is the GNT code and NTDT_CER_002 the
         * multiple-sign code.
         */
        public static final String NTDT_SIGN_MULTIPLE = "NTDT_CER_002";
        public static final String NTDT_SIGN_GNT = "NTDT_CER_001";
        public static final String JFILEUPLOAD_CHOOSE_FILE_PLUC = "JFU_PLUC_001";
        public static final String JFILEUPLOAD_UPLOAD_FILE_PLUC = "JFU_PLUC_003";
        public static final String JFILEUPLOAD_SIGN_FILE_PLUC = "JFU_PLUC_002";
        public static final String IMPORT_PLUC = "IMP_002";
        public static final String IMPORT_TKHAI = "IMP_001";
        public static final String DOWNLOAD_BANG_KE = "DWN_BKE_001";
        /**
         * These two use their own names as values, with no numeric suffix.
         */
        public static final String CHECK_VERSION = "CHECK_VERSION";
        public static final String CHOOSE_FILE = "CHOOSE_FILE";
        // Key create sign.xml by xml
        public static final String OFFLINE_SIGN_FILE_XML = "OFFLINE_XML_SIGN_002";
        public static final String OFFLINE_UPLOAD_FILE_XML = "OFFLINE_XML_SIGN_003";

        // Key create sign.xml by HtmlFile
        public static final String OFFLINE_SIGN_FILE = "OFFLINE_SIGN_002";
        public static final String OFFLINE_UPLOAD_FILE = "OFFLINE_SIGN_003";

        public static final String ONLINE_SIGN_XML = "ONLINE_XML_CER_001";
        public static final String ONLINE_GET_CERT_XML = "ONLINE_XML_CER_002";

        public static final String ONLINE_SIGN_SUBMIT_SIGNING = "ONLINE_SUBMIT_SIGNING_001";
        public static final String ONLINE_GET_CERT_SUBMIT_SIGNING = "ONLINE_SUBMIT_SIGNING_002";
    }
    /**
     * Names for signing fields; CERT_CHAIN and PIN_CODE repeat strings defined at the top level,
     * so they name the same parameters as those constants.
     */
    public static final class SIGN {
        public static final String SIGNED_CONTENT = "SIGNED_CONTENT";
        public static final String CERT_CHAIN = "CERT_CHAIN";
        public static final String PIN_CODE = "PIN_CODE";
        public static final String CERT = "CERT";
        public static final String STATUS = "STATUS";
    }
    public static final class JFU {
        /**
         * Field names for an upload; CERT_CHAIN, SIGNATURE and TIN repeat strings used elsewhere
         * in this class.
         */
        public static final class UPLOAD {

            public static final String TIN = "TIN";
            public static final String MA_TKHAI = "MA_TKHAI";
            public static final String MA_TKHAI_HTKK = "MA_TKHAI_HTKK";
            public static final String LOAI_TKHAI = "LOAI_TKHAI";
            public static final String KY_KKHAI = "KY_KKHAI";
            public static final String MA_CQT_NOINOP = "MA_CQT_NOINOP";
            public static final String KIEUKY = "KIEUKY";
            public static final String MST_DLY_THUE = "MST_DLY_THUE";
            public static final String TKHAI_FORMAT = "TKHAI_FORMAT";
            public static final String FULL_PATH_URL = "FULL_PATH_URL";
            public static final String FILE_NAME = "FILE_NAME";
            public static final String CERT_CHAIN = "CERT_CHAIN";
            public static final String SIGNATURE = "SIGNATURE";
        }
    }
}
