/*
 * Loads a fixed set of named system parameters from the ihtkk_tso_hthong table once, when the
 * object is built, and serves them by name afterwards. The constructor runs a single query that
 * selects only the listed parameter names and copies each row's gia_tri into a matching private
 * field. get then maps a requested name back to that field. The fields are written only in the
 * constructor and read only in get, so the values are a snapshot taken at construction, and later
 * table changes are not seen by an existing instance.
 */
package melsano.ihtkk.common;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class TSoHThong implements ITSoHThong{
	/**
	 * Each constant's text is the lower-case parameter name. The constructor compares these names
	 * with the lower-cased ten_tso column, and get compares them with the caller's name, so they
	 * must stay lower case and must match the strings in the constructor's IN list.
	 */
	public static final String KEY_STORE_FILE_NAME = "key_store_file_name";
	public static final String KEY_STORE_PWD = "key_store_pwd";
	public static final String KEY_STORE_FILE_NAME_BHOA = "key_store_file_name_bhoa";
	public static final String KEY_STORE_PWD_BHOA = "key_store_pwd_bhoa";
	public static final String ROOT_CERT_DIR_PATH = "root_cert_dir_path";
	public static final String TRUSTED_CERT_DIR_PATH = "trusted_cert_dir_path";
	public static final String CRL_FILE_DIR = "crl_file_dir";

	/**
	 * Directory parameters are grouped here; the class stores whatever path text the table holds
	 * and does not check or create the directories.
	 */
	public static final String TKHAI_DIR_PATH = "tkhai_dir_path";
	public static final String TBAO_DIR_PATH = "tbao_dir_path";
	public static final String KQUA_GDICH_DIR_PATH = "kqua_gdich_dir_path";
	public static final String TBAO_KQUA_GDICH_TEMPLATE_DIR_PATH = "tbao_kqua_gdich_template_dir_path";
	public static final String HSO_LOI_DIR_PATH = "hso_loi_dir_path";
	public static final String HSO_VAN_DIR_PATH = "hso_van_dir_path";
	public static final String HSO_KY_DIR_PATH = "hso_ky_dir_path";
	public static final String TKHAI_TEMP_DIR_PATH = "tkhai_temp_dir_path";
	
	/**
	 * NUMBER_RESULT_ON_PAGE and MAX_SELECT_RESULT are kept as text like every other value, so
	 * callers must parse them and handle a null or non-numeric value themselves.
	 */
	public static final String EMAIL_SUPPORT_ADDRESS = "email_support_address";
	public static final String EMAIL_SERVER_ADDRESS = "email_server_address";
	public static final String EMAIL_USER_NAME = "email_user_name";
	public static final String EMAIL_PASSWORD = "email_password";
	public static final String NUMBER_RESULT_ON_PAGE = "number_result_on_page";
	public static final String MAX_SELECT_RESULT = "max_select_result";

	/**
	 * Adding a parameter takes five matching edits: a constant here, a field below, a branch in
	 * get, its lower-case name in the constructor's IN list, and a branch in the constructor loop.
	 * If the IN entry is left out, the row is never selected and get returns null for it.
	 */
	public static final String FTP_PASSWORD = "ftp_password";
	public static final String FTP_SERVER_ADDRESS = "ftp_server_address";
	public static final String FTP_TKHAI_DIR = "ftp_tkhai_dir";
	public static final String FTP_USER_NAME = "ftp_user_name";
	public static final String QTOAN_TNCN_TEMPLATE_DIR ="qtoan_tncn_template_dir";
	public static final String IHTKK_VERSION = "ihtkk_version";
	public static final String CRL_URL_LIST ="crl_url_list";
	public static final String PROXY_HOST = "proxy_host";
	public static final String PROXY_PORT = "proxy_port";
	public static final String REPORT_SERVICE_ADDRESS = "report_service_address";
	public static final String HSO_DKY_DIR_PATH = "hso_dky_dir_path";
	public static final String THAMDINH_KEY_STORE_FILE_NAME ="thamdinh_key_store_file_name" ;
	public static final String THAMDINH_KEY_STORE_PASS = "thamdinh_key_store_pass";
	public static final String VERSION_VALIDE_GATEWAY = "version_valide_gateway";
	/**
	 * The TAX24_* names are looked up in get with equalsIgnoreCase. The earlier names are looked
	 * up by lower-casing the argument, and both forms accept any letter case.
	 */
	public static final String TAX24_KHOAT_DVU = "tax24_khoat_dvu";
	public static final String TAX24_KHOAT_CTS = "tax24_khoat_cts";
	public static final String TAX24_DKY_CTV = "tax24_dky_ctv";
	public static final String TAX24_HAN_SD = "tax24_han_sd";
	public static final String TAX24_DUNG_DV = "tax24_dung_dv";
	public static final String TAX24_DKY_MUA = "tax24_dky_mua";
	public static final String TAX24_UPDATE_TTOAN = "tax24_update_ttoan";
	public static final String TAX24_CHUYEN_GOI = "tax24_chuyen_goi";
	public static final String TAX24_OPEN_TKHOAN = "tax24_open_tkhoan";
	public static final String TAX24_DKY_KTHUE = "tax24_dky_kthue";
	public static final String TAX24_DKY_DLY_UYQUYEN = "tax24_dky_dly_uyquyen";
	public static final String TAX24_DKY_USER_DLY_UYQUYEN = "tax24_dky_user_dly_uyquyen";
	public static final String TAX24_DKY_DLY_BHANG = "tax24_dky_dly_bhang";
	public static final String TAX24_DKY_USER_DLY_BHANG = "tax24_dky_user_dly_bhang";
	public static final String TAX24_DAILY_VUOT_HAN_MUC = "tax24_daily_vuot_han_muc";
	public static final String TAX24_DMATKHAU = "tax24_dmatkhau";
	public static final String TAX24_DKY_TKHAI = "tax24_dky_tkhai";
	public static final String TAX24_NOP_TKHAI = "tax24_nop_tkhai";
	public static final String TAX24_DKY_NGUNG_TKHAI = "tax24_dky_ngung_tkhai";
	public static final String TAX24_TBAO_LOI_TKHAI = "tax24_tbao_loi_tkhai";
	public static final String TAX24_TBAO_CAP_DVU = "tax24_tbao_cap_dvu";
	public static final String TAX24_TBAO_DKY_NGUNG_TVAN = "tax24_tbao_dky_ngung_tvan";
	public static final String TAX24_TBAO_THAY_DOI_TTIN_TVAN = "tax24_tbao_thay_doi_ttin_tvan";
	public static final String TAX24_TBAO_NHAN_TKHAI = "tax24_tbao_nhan_tkhai";
	/**
	 * AD_KEY_PATH_FILE and AD_KEY_PWD are the last names in the IN list and the last branches in
	 * both get and the constructor loop.
	 */
	public static final String AD_KEY_PATH_FILE = "ad_key_path_file";
	public static final String AD_KEY_PWD = "ad_key_pwd";


	/**
	 * One private field per parameter holds the gia_tri text read in the constructor. A field
	 * stays null when the table has no selected row for its name or when the row's gia_tri is
	 * null.
	 */
	private String TAX24_DMATKHAU_PARAM_VALUE;
	private String KEY_STORE_FILE_NAME_PARAM_VALUE;
	private String KEY_STORE_FILE_NAME_BHOA_PARAM_VALUE;
	private String TAX24_KHOAT_DVU_PARAM_VALUE;
	private String TAX24_DKY_CTV_PARAM_VALUE;
	private String TAX24_KHOAT_CTS_PARAM_VALUE;
	private String TAX24_HAN_SD_PARAM_VALUE;
	private String TAX24_DUNG_DV_PARAM_VALUE;
	private String TAX24_UPDATE_TTOAN_PARAM_VALUE;
	private String TAX24_CHUYEN_GOI_PARAM_VALUE;
	/**
	 * This field and IHTKK_VERSION_VALUE drop the _PARAM part of the naming pattern; get and the
	 * constructor both use these exact field names.
	 */
	private String TAX24_OPEN_TKHOAN_VALUE;
	private String TAX24_DKY_KTHUE_PARAM_VALUE;
	private String TAX24_DKY_MUA_PARAM_VALUE;
	private String KEY_STORE_PWD_PARAM_VALUE;
	private String KEY_STORE_PWD_BHOA_PARAM_VALUE;
	private String ROOT_CERT_DIR_PATH_PARAM_VALUE;
	private String TRUSTED_CERT_DIR_PATH_PARAM_VALUE;
	/**
	 * The crl_file_dir parameter is stored in this field despite the different suffix. Both get
	 * and the constructor map CRL_FILE_DIR to it.
	 */
	private String CRL_FILE_NAME_PARAM_VALUE;
	private String TKHAI_DIR_PATH_PARAM_VALUE;
	private String TBAO_DIR_PATH_PARAM_VALUE;
	private String KQUA_GDICH_DIR_PATH_PARAM_VALUE;
	private String HSO_VAN_DIR_PATH_PARAM_VALUE;
	private String HSO_KY_DIR_PATH_PARAM_VALUE;
	private String HSO_LOI_DIR_PATH_PARAM_VALUE;

	private String TBAO_KQUA_GDICH_TEMPLATE_DIR_PATH_PARAM_VALUE;
	private String TKHAI_TEMP_DIR_PATH_PARAM_VALUE;

	private String EMAIL_SUPPORT_ADDRESS_PARAM_VALUE;
	private String EMAIL_SERVER_ADDRESS_PARAM_VALUE;
	private String EMAIL_USER_NAME_PARAM_VALUE;
	private String EMAIL_PASSWORD_PARAM_VALUE;
	private String NUMBER_RESULT_ON_PAGE_PARAM_VALUE;
	private String MAX_SELECT_RESULT_PARAM_VALUE;

	private String FTP_PASSWORD_PARAM_VALUE;
	private String FTP_SERVER_ADDRESS_PARAM_VALUE;
	private String FTP_TKHAI_DIR_PARAM_VALUE;
	private String FTP_USER_NAME_PARAM_VALUE;	
	private String QTOAN_TNCN_TEMPLATE_DIR_PARAM_VALUE;
	private String REPORT_SERVICE_ADDRESS_PARAM_VALUE;
	private String IHTKK_VERSION_VALUE;
	private String CRL_URL_LIST_PARAM_VALUE;
	private String PROXY_HOST_PARAM_VALUE;
	private String PROXY_PORT_PARAM_VALUE;
	private String HSO_DKY_DIR_PATH_PARAM_VALUE;
	
	private String THAMDINH_KEY_STORE_FILE_NAME_PARAM_VALUE;
	private String THAMDINH_KEY_STORE_PASS_PARAM_VALUE;

	private String VERSION_VALIDE_GATEWAY_PARAM_VALUE;

	private String TAX24_DKY_DLY_UYQUYEN_PARAM_VALUE;
	private String TAX24_DKY_USER_DLY_UYQUYEN_PARAM_VALUE;
	private String TAX24_DKY_DLY_BHANG_PARAM_VALUE;
	private String TAX24_DKY_USER_DLY_BHANG_PARAM_VALUE;
	private String TAX24_DAILY_VUOT_HAN_MUC_PARAM_VALUE;
	private String TAX24_DKY_TKHAI_PARAM_VALUE;
	private String TAX24_NOP_TKHAI_PARAM_VALUE;
	private String TAX24_DKY_NGUNG_TKHAI_PARAM_VALUE;
	private String TAX24_TBAO_LOI_TKHAI_PARAM_VALUE;
	private String TAX24_TBAO_CAP_DVU_PARAM_VALUE;
	private String TAX24_TBAO_DKY_NGUNG_TVAN_PARAM_VALUE;
	private String TAX24_TBAO_THAY_DOI_TTIN_TVAN_PARAM_VALUE;
	private String TAX24_TBAO_NHAN_TKHAI_PARAM_VALUE;
	private String AD_KEY_PATH_FILE_PARAM_VALUE;
	
	private String AD_KEY_PWD_PARAM_VALUE;

	
	/**
	 * Returns the stored value for a parameter name in any letter case, for example "Proxy_Port"
	 * lower-cases to "proxy_port" and returns PROXY_PORT_PARAM_VALUE. The method returns null both
	 * for a name it does not know and for a known name that had no row. A null paramName throws
	 * NullPointerException at the first toLowerCase call. The branches are tried in order, so a
	 * name near the end is compared with each earlier constant first.
	 */
	@Override
	public String get(String paramName){
		// The argument is lower-cased again in each branch instead of once. The comparison always
		// runs against the fixed lower-case constant, so letter case in the caller's name does not
		// matter.
		if(KEY_STORE_PWD.equals(paramName.toLowerCase())){
			return KEY_STORE_PWD_PARAM_VALUE;
		}else if(KEY_STORE_FILE_NAME.equals(paramName.toLowerCase())){
			return KEY_STORE_FILE_NAME_PARAM_VALUE;
		}else if(KEY_STORE_PWD_BHOA.equals(paramName.toLowerCase())){
			return KEY_STORE_PWD_BHOA_PARAM_VALUE;
		}else if(KEY_STORE_FILE_NAME_BHOA.equals(paramName.toLowerCase())){
			return KEY_STORE_FILE_NAME_BHOA_PARAM_VALUE;
		}else if(ROOT_CERT_DIR_PATH.equals(paramName.toLowerCase())){
			return ROOT_CERT_DIR_PATH_PARAM_VALUE;
		}else if(TRUSTED_CERT_DIR_PATH.equals(paramName.toLowerCase())){
			return TRUSTED_CERT_DIR_PATH_PARAM_VALUE;
		}else if(CRL_FILE_DIR.equals(paramName.toLowerCase())){
			return CRL_FILE_NAME_PARAM_VALUE;
		}else if(EMAIL_SUPPORT_ADDRESS.equals(paramName.toLowerCase())){
			return EMAIL_SUPPORT_ADDRESS_PARAM_VALUE;
		}else if(EMAIL_SERVER_ADDRESS.equals(paramName.toLowerCase())){
			return EMAIL_SERVER_ADDRESS_PARAM_VALUE;
		}else if(EMAIL_USER_NAME.equals(paramName.toLowerCase())){
			return EMAIL_USER_NAME_PARAM_VALUE;
		}else if(EMAIL_PASSWORD.equals(paramName.toLowerCase())){
			return EMAIL_PASSWORD_PARAM_VALUE;
		}else if(FTP_PASSWORD.equals(paramName.toLowerCase())){
			return FTP_PASSWORD_PARAM_VALUE;
		}else if(FTP_SERVER_ADDRESS.equals(paramName.toLowerCase())){
			return FTP_SERVER_ADDRESS_PARAM_VALUE;
		}else if(FTP_TKHAI_DIR.equals(paramName.toLowerCase())){
			return FTP_TKHAI_DIR_PARAM_VALUE;
		}else if(FTP_USER_NAME.equals(paramName.toLowerCase())){
			return FTP_USER_NAME_PARAM_VALUE;
		}else if(REPORT_SERVICE_ADDRESS.equals(paramName.toLowerCase())){
			return REPORT_SERVICE_ADDRESS_PARAM_VALUE;
		}else if(TKHAI_DIR_PATH.equals(paramName.toLowerCase())){
			return TKHAI_DIR_PATH_PARAM_VALUE;
		}else if(TBAO_DIR_PATH.equals(paramName.toLowerCase())){
			return TBAO_DIR_PATH_PARAM_VALUE;
		}else if(KQUA_GDICH_DIR_PATH.equals(paramName.toLowerCase())){
			return KQUA_GDICH_DIR_PATH_PARAM_VALUE;
		}else if(TBAO_KQUA_GDICH_TEMPLATE_DIR_PATH.equals(paramName.toLowerCase())){
			return TBAO_KQUA_GDICH_TEMPLATE_DIR_PATH_PARAM_VALUE;
		}else if(HSO_VAN_DIR_PATH.equals(paramName.toLowerCase())){
			return HSO_VAN_DIR_PATH_PARAM_VALUE;
		}else if(HSO_KY_DIR_PATH.equals(paramName.toLowerCase())){
			return HSO_KY_DIR_PATH_PARAM_VALUE;
		}else if(HSO_LOI_DIR_PATH.equals(paramName.toLowerCase())){
			return HSO_LOI_DIR_PATH_PARAM_VALUE;
		}else if(TKHAI_TEMP_DIR_PATH.equals(paramName.toLowerCase())){
			return TKHAI_TEMP_DIR_PATH_PARAM_VALUE;
		}else if(NUMBER_RESULT_ON_PAGE.equals(paramName.toLowerCase())){
			return NUMBER_RESULT_ON_PAGE_PARAM_VALUE;
		}else if(QTOAN_TNCN_TEMPLATE_DIR.equals(paramName.toLowerCase())){
			return QTOAN_TNCN_TEMPLATE_DIR_PARAM_VALUE;
		}else if(MAX_SELECT_RESULT.equals(paramName.toLowerCase())){
			return MAX_SELECT_RESULT_PARAM_VALUE;
		}else if(IHTKK_VERSION.equals(paramName.toLowerCase())){
			return IHTKK_VERSION_VALUE;
		}else if(CRL_URL_LIST.equals(paramName.toLowerCase())){
			return CRL_URL_LIST_PARAM_VALUE;
		}else if(PROXY_HOST.equals(paramName.toLowerCase())){
			return PROXY_HOST_PARAM_VALUE;
		}else if(PROXY_PORT.equals(paramName.toLowerCase())){
			return PROXY_PORT_PARAM_VALUE;
		}else if(HSO_DKY_DIR_PATH.equalsIgnoreCase(paramName)){
			return HSO_DKY_DIR_PATH_PARAM_VALUE;
		}else if(THAMDINH_KEY_STORE_FILE_NAME.equalsIgnoreCase(paramName)){
			return THAMDINH_KEY_STORE_FILE_NAME_PARAM_VALUE;
		}else if(THAMDINH_KEY_STORE_PASS.equalsIgnoreCase(paramName)){
			return THAMDINH_KEY_STORE_PASS_PARAM_VALUE;
		}else if(TAX24_KHOAT_DVU.equalsIgnoreCase(paramName)){
			return TAX24_KHOAT_DVU_PARAM_VALUE;
		} else if(TAX24_DKY_CTV.equalsIgnoreCase(paramName)){
			return TAX24_DKY_CTV_PARAM_VALUE;
		}else if(TAX24_KHOAT_CTS.equalsIgnoreCase(paramName)){
			return TAX24_KHOAT_CTS_PARAM_VALUE;
		} else if (TAX24_HAN_SD.equalsIgnoreCase(paramName)){
			return TAX24_HAN_SD_PARAM_VALUE;
		}else if(TAX24_DUNG_DV.equalsIgnoreCase(paramName)){
			return TAX24_DUNG_DV_PARAM_VALUE;
		}else if(TAX24_UPDATE_TTOAN.equalsIgnoreCase(paramName)){
			return TAX24_UPDATE_TTOAN_PARAM_VALUE;
		}else if(TAX24_CHUYEN_GOI.equalsIgnoreCase(paramName)){
			return TAX24_CHUYEN_GOI_PARAM_VALUE;
		}else if(TAX24_OPEN_TKHOAN.equalsIgnoreCase(paramName)){
			return TAX24_OPEN_TKHOAN_VALUE;
		}else if(TAX24_DKY_KTHUE.equalsIgnoreCase(paramName)){
			return TAX24_DKY_KTHUE_PARAM_VALUE;
		}else if(TAX24_DKY_MUA.equalsIgnoreCase(paramName)){
			return TAX24_DKY_MUA_PARAM_VALUE;
		} else if(TAX24_DKY_DLY_UYQUYEN.equalsIgnoreCase(paramName)){
			return TAX24_DKY_DLY_UYQUYEN_PARAM_VALUE;
		} else if(TAX24_DKY_USER_DLY_UYQUYEN.equalsIgnoreCase(paramName)){
			return TAX24_DKY_USER_DLY_UYQUYEN_PARAM_VALUE;
		} else if(TAX24_DKY_DLY_BHANG.equalsIgnoreCase(paramName)){
			return TAX24_DKY_DLY_BHANG_PARAM_VALUE;
		} else if(TAX24_DKY_USER_DLY_BHANG.equalsIgnoreCase(paramName)){
			return TAX24_DKY_USER_DLY_BHANG_PARAM_VALUE;
		} else if(TAX24_DAILY_VUOT_HAN_MUC.equalsIgnoreCase(paramName)){
			return TAX24_DAILY_VUOT_HAN_MUC_PARAM_VALUE;
		}else if(VERSION_VALIDE_GATEWAY.equalsIgnoreCase(paramName)){
			return VERSION_VALIDE_GATEWAY_PARAM_VALUE;
		}else if(TAX24_DMATKHAU.equalsIgnoreCase(paramName)){
			return TAX24_DMATKHAU_PARAM_VALUE;
		}else if(TAX24_DKY_TKHAI.equalsIgnoreCase(paramName)){
			return TAX24_DKY_TKHAI_PARAM_VALUE;
		}else if(TAX24_NOP_TKHAI.equalsIgnoreCase(paramName)){
			return TAX24_NOP_TKHAI_PARAM_VALUE;
		}else if(TAX24_DKY_NGUNG_TKHAI.equalsIgnoreCase(paramName)){
			return TAX24_DKY_NGUNG_TKHAI_PARAM_VALUE;
		}else if(TAX24_TBAO_LOI_TKHAI.equalsIgnoreCase(paramName)){
			return TAX24_TBAO_LOI_TKHAI_PARAM_VALUE;
		}else if(TAX24_TBAO_CAP_DVU.equalsIgnoreCase(paramName)){
			return TAX24_TBAO_CAP_DVU_PARAM_VALUE;
		}else if(TAX24_TBAO_DKY_NGUNG_TVAN.equalsIgnoreCase(paramName)){
			return TAX24_TBAO_DKY_NGUNG_TVAN_PARAM_VALUE;
		}else if(TAX24_TBAO_THAY_DOI_TTIN_TVAN.equalsIgnoreCase(paramName)){
			return TAX24_TBAO_THAY_DOI_TTIN_TVAN_PARAM_VALUE;
		}else if(TAX24_TBAO_NHAN_TKHAI.equalsIgnoreCase(paramName)){
			return TAX24_TBAO_NHAN_TKHAI_PARAM_VALUE;
		}else if(AD_KEY_PATH_FILE.equalsIgnoreCase(paramName)){
			return AD_KEY_PATH_FILE_PARAM_VALUE;
		}else if(AD_KEY_PWD.equalsIgnoreCase(paramName)){
			return AD_KEY_PWD_PARAM_VALUE;
		}
		// The method reaches this line only when no constant matched the name.
		return null;
	}
	
	/**
	 * Reads all parameters through the given connection and leaves the connection open. The caller
	 * keeps ownership of conn and closes it afterwards; only the Statement and ResultSet made here
	 * are closed. A SQLException is printed rather than thrown, so construction still succeeds.
	 * The fields set before the failure keep their values, and the rest stay null. Callers
	 * therefore cannot tell a failed load from an empty table except by checking get results for
	 * null.
	 */
	public TSoHThong(Connection conn){
		// Both handles start as null so the finally block can tell whether they were ever opened
		// before closing them.
		ResultSet rs = null;
		Statement stm = null;
		try{
			stm = conn.createStatement();
			// lower(ten_tso) makes the IN match case-insensitive on the database side. A row named
			// KEY_STORE_PWD is therefore selected. Rows whose ten_tso is null never satisfy IN, so
			// every returned ten_tso is non-null and the toLowerCase below cannot fail on it.
			rs = stm.executeQuery("select ten_tso, gia_tri from ihtkk_tso_hthong where lower(ten_tso) in('key_store_file_name','key_store_pwd','key_store_file_name_bhoa','key_store_pwd_bhoa'"
					+ ",'root_cert_dir_path','trusted_cert_dir_path','crl_file_dir','email_support_address','email_server_address','email_user_name','email_password','ftp_password','ftp_server_address','ftp_tkhai_dir','ftp_user_name','report_service_address'"
					+ ",'number_result_on_page','max_select_result','tkhai_dir_path','kqua_gdich_dir_path','hso_van_dir_path','hso_ky_dir_path','hso_loi_dir_path','tbao_kqua_gdich_template_dir_path'"
					+ ",'tbao_dir_path','qtoan_tncn_template_dir','ihtkk_version','crl_url_list','proxy_host','proxy_port','tkhai_temp_dir_path','hso_dky_dir_path','thamdinh_key_store_file_name'"
					+ ",'version_valide_gateway','tax24_khoat_dvu','tax24_khoat_cts','tax24_dky_ctv','tax24_han_sd','tax24_dung_dv','tax24_dky_mua','tax24_dmatkhau','tax24_update_ttoan','tax24_chuyen_goi'"
					+ ",'tax24_open_tkhoan','tax24_dky_kthue','thamdinh_key_store_pass','tax24_dky_dly_uyquyen','tax24_dky_user_dly_uyquyen','tax24_dky_dly_bhang','tax24_dky_user_dly_bhang'"
					+ ",'tax24_daily_vuot_han_muc','tax24_dky_tkhai','tax24_nop_tkhai','tax24_dky_ngung_tkhai','tax24_tbao_loi_tkhai'"
					+ ",'tax24_tbao_cap_dvu','tax24_tbao_dky_ngung_tvan','tax24_tbao_thay_doi_ttin_tvan','tax24_tbao_nhan_tkhai','ad_key_path_file','ad_key_pwd')");
			// Rows arrive in no set order because the query has no ORDER BY. If two rows
			// lower-case to the same name, such as Proxy_Host and proxy_host, the one read last
			// overwrites the field, and which one that is can vary between runs.
			while(rs.next()){
				// The name is lower-cased again in Java because the SQL lower() only filtered rows
				// and the raw column text is returned. For example "KEY_STORE_PWD" becomes
				// "key_store_pwd" and then matches KEY_STORE_PWD with plain equals.
				String ten_tso = rs.getString("ten_tso").toLowerCase();
				// gia_tri is stored unchanged, with no trimming or parsing, and a SQL NULL becomes
				// a Java null in the field.
				String gia_tri = rs.getString("gia_tri");
				// Each lower-cased name matches at most one constant because the constants are
				// distinct. A name that matches none falls through every branch and is ignored,
				// though the IN filter already keeps such rows out.
				if(KEY_STORE_FILE_NAME.equals(ten_tso)){
					KEY_STORE_FILE_NAME_PARAM_VALUE = gia_tri;
				}else if(KEY_STORE_PWD.equals(ten_tso)){
					KEY_STORE_PWD_PARAM_VALUE = gia_tri;
				}else if(KEY_STORE_PWD_BHOA.equals(ten_tso)){
					KEY_STORE_PWD_BHOA_PARAM_VALUE = gia_tri;
				}else if(KEY_STORE_FILE_NAME_BHOA.equals(ten_tso)){
					KEY_STORE_FILE_NAME_BHOA_PARAM_VALUE = gia_tri;
				}else if(ROOT_CERT_DIR_PATH.equals(ten_tso)){
					ROOT_CERT_DIR_PATH_PARAM_VALUE = gia_tri;
				}else if(TRUSTED_CERT_DIR_PATH.equals(ten_tso)){
					TRUSTED_CERT_DIR_PATH_PARAM_VALUE = gia_tri;
				}else if(CRL_FILE_DIR.equals(ten_tso)){
					CRL_FILE_NAME_PARAM_VALUE = gia_tri;
				}else if(EMAIL_SUPPORT_ADDRESS.equals(ten_tso)){
					EMAIL_SUPPORT_ADDRESS_PARAM_VALUE = gia_tri;
				}else if(EMAIL_SERVER_ADDRESS.equals(ten_tso)){
					EMAIL_SERVER_ADDRESS_PARAM_VALUE = gia_tri;
				}else if(EMAIL_USER_NAME.equals(ten_tso)){
					EMAIL_USER_NAME_PARAM_VALUE = gia_tri;
				}else if(EMAIL_PASSWORD.equals(ten_tso)){
					EMAIL_PASSWORD_PARAM_VALUE = gia_tri;
				}else if(FTP_PASSWORD.equals(ten_tso)){
					FTP_PASSWORD_PARAM_VALUE = gia_tri;
				}else if(FTP_SERVER_ADDRESS.equals(ten_tso)){
					FTP_SERVER_ADDRESS_PARAM_VALUE = gia_tri;
				}else if(FTP_TKHAI_DIR.equals(ten_tso)){
					FTP_TKHAI_DIR_PARAM_VALUE = gia_tri;
				}else if(FTP_USER_NAME.equals(ten_tso)){
					FTP_USER_NAME_PARAM_VALUE = gia_tri;
				}else if(REPORT_SERVICE_ADDRESS.equals(ten_tso)){
					REPORT_SERVICE_ADDRESS_PARAM_VALUE = gia_tri;
				}else if(TKHAI_DIR_PATH.equals(ten_tso)){
					TKHAI_DIR_PATH_PARAM_VALUE = gia_tri;
				}else if(TBAO_DIR_PATH.equals(ten_tso)){
					TBAO_DIR_PATH_PARAM_VALUE = gia_tri;
				}else if(KQUA_GDICH_DIR_PATH.equals(ten_tso)){
					KQUA_GDICH_DIR_PATH_PARAM_VALUE = gia_tri;
				}else if(TBAO_KQUA_GDICH_TEMPLATE_DIR_PATH.equals(ten_tso)){
					TBAO_KQUA_GDICH_TEMPLATE_DIR_PATH_PARAM_VALUE = gia_tri;
				}else if(HSO_VAN_DIR_PATH.equals(ten_tso)){
					HSO_VAN_DIR_PATH_PARAM_VALUE = gia_tri;
				}else if(HSO_KY_DIR_PATH.equals(ten_tso)){
					HSO_KY_DIR_PATH_PARAM_VALUE = gia_tri;
				}else if(HSO_LOI_DIR_PATH.equals(ten_tso)){
					HSO_LOI_DIR_PATH_PARAM_VALUE = gia_tri;
				}else if(TKHAI_TEMP_DIR_PATH.equals(ten_tso)){
					TKHAI_TEMP_DIR_PATH_PARAM_VALUE = gia_tri;
				}else if(QTOAN_TNCN_TEMPLATE_DIR.equals(ten_tso)){
					QTOAN_TNCN_TEMPLATE_DIR_PARAM_VALUE = gia_tri;
				}else if(NUMBER_RESULT_ON_PAGE.equals(ten_tso)){
					NUMBER_RESULT_ON_PAGE_PARAM_VALUE = gia_tri;
				}else if(MAX_SELECT_RESULT.equals(ten_tso)){
					MAX_SELECT_RESULT_PARAM_VALUE = gia_tri;
				}else if(IHTKK_VERSION.equals(ten_tso)){
					IHTKK_VERSION_VALUE = gia_tri;
				}else if(CRL_URL_LIST.equals(ten_tso)){
					CRL_URL_LIST_PARAM_VALUE = gia_tri;
				}else if(PROXY_HOST.equals(ten_tso)){
					PROXY_HOST_PARAM_VALUE = gia_tri;
				}else if(PROXY_PORT.equals(ten_tso)){
					PROXY_PORT_PARAM_VALUE = gia_tri;
				}else if(HSO_DKY_DIR_PATH.equals(ten_tso)){
					HSO_DKY_DIR_PATH_PARAM_VALUE = gia_tri;
				}else if(THAMDINH_KEY_STORE_FILE_NAME.equals(ten_tso)){
					THAMDINH_KEY_STORE_FILE_NAME_PARAM_VALUE = gia_tri;
				}else if(THAMDINH_KEY_STORE_PASS.equals(ten_tso)){
					THAMDINH_KEY_STORE_PASS_PARAM_VALUE = gia_tri;
				}else if(TAX24_KHOAT_DVU.equals(ten_tso)){
					TAX24_KHOAT_DVU_PARAM_VALUE = gia_tri;
				}else if(TAX24_KHOAT_CTS.equals(ten_tso)){
					TAX24_KHOAT_CTS_PARAM_VALUE = gia_tri;
				}else if(TAX24_DKY_CTV.equals(ten_tso)){
					TAX24_DKY_CTV_PARAM_VALUE = gia_tri;
				}else if(TAX24_DMATKHAU.equals(ten_tso)){
					TAX24_DMATKHAU_PARAM_VALUE = gia_tri;
				}else if(TAX24_HAN_SD.equals(ten_tso)){
					TAX24_HAN_SD_PARAM_VALUE = gia_tri;
				}else if(TAX24_DUNG_DV.equals(ten_tso)){
					TAX24_DUNG_DV_PARAM_VALUE = gia_tri;
				}else if(TAX24_UPDATE_TTOAN.equals(ten_tso)){
					TAX24_UPDATE_TTOAN_PARAM_VALUE = gia_tri;
				}else if(TAX24_CHUYEN_GOI.equals(ten_tso)){
					TAX24_CHUYEN_GOI_PARAM_VALUE = gia_tri;
				}else if(TAX24_OPEN_TKHOAN.equals(ten_tso)){
					TAX24_OPEN_TKHOAN_VALUE = gia_tri;
				}else if(TAX24_DKY_KTHUE.equals(ten_tso)){
					TAX24_DKY_KTHUE_PARAM_VALUE = gia_tri;
				}else if(TAX24_DKY_MUA.equals(ten_tso)){
					TAX24_DKY_MUA_PARAM_VALUE = gia_tri;
				}else if(VERSION_VALIDE_GATEWAY.equals(ten_tso)){
					VERSION_VALIDE_GATEWAY_PARAM_VALUE = gia_tri;
				}else if(TAX24_DKY_DLY_UYQUYEN.equals(ten_tso)){
					TAX24_DKY_DLY_UYQUYEN_PARAM_VALUE = gia_tri;
				}else if(TAX24_DKY_USER_DLY_UYQUYEN.equals(ten_tso)){
					TAX24_DKY_USER_DLY_UYQUYEN_PARAM_VALUE = gia_tri;
				}else if(TAX24_DKY_DLY_BHANG.equals(ten_tso)){
					TAX24_DKY_DLY_BHANG_PARAM_VALUE = gia_tri;
				}else if(TAX24_DKY_USER_DLY_BHANG.equals(ten_tso)){
					TAX24_DKY_USER_DLY_BHANG_PARAM_VALUE = gia_tri;
				}else if(TAX24_DAILY_VUOT_HAN_MUC.equals(ten_tso)){
					TAX24_DAILY_VUOT_HAN_MUC_PARAM_VALUE = gia_tri;
				}else if(TAX24_DKY_TKHAI.equals(ten_tso)){
					TAX24_DKY_TKHAI_PARAM_VALUE = gia_tri;
				}else if(TAX24_NOP_TKHAI.equals(ten_tso)){
					TAX24_NOP_TKHAI_PARAM_VALUE = gia_tri;
				}else if(TAX24_DKY_NGUNG_TKHAI.equals(ten_tso)){
					TAX24_DKY_NGUNG_TKHAI_PARAM_VALUE = gia_tri;
				}else if(TAX24_TBAO_LOI_TKHAI.equals(ten_tso)){
					TAX24_TBAO_LOI_TKHAI_PARAM_VALUE = gia_tri;
				}else if(TAX24_TBAO_CAP_DVU.equals(ten_tso)){
					TAX24_TBAO_CAP_DVU_PARAM_VALUE = gia_tri;
				}else if(TAX24_TBAO_DKY_NGUNG_TVAN.equals(ten_tso)){
					TAX24_TBAO_DKY_NGUNG_TVAN_PARAM_VALUE = gia_tri;
				}else if(TAX24_TBAO_THAY_DOI_TTIN_TVAN.equals(ten_tso)){
					TAX24_TBAO_THAY_DOI_TTIN_TVAN_PARAM_VALUE = gia_tri;
				}else if(TAX24_TBAO_NHAN_TKHAI.equals(ten_tso)){
					TAX24_TBAO_NHAN_TKHAI_PARAM_VALUE = gia_tri;
				}else if(AD_KEY_PATH_FILE.equals(ten_tso)){
					AD_KEY_PATH_FILE_PARAM_VALUE = gia_tri;
				}else if(AD_KEY_PWD.equals(ten_tso)){
					AD_KEY_PWD_PARAM_VALUE = gia_tri;
				}

			}
		}catch(SQLException ex){
			// The error is printed to standard error and swallowed. Any fields not yet assigned
			// when the query or a row read failed remain null.
			ex.printStackTrace();
		}finally{
			// The ResultSet is closed before its Statement. Each close has its own try, so a
			// failure closing one still lets the other close, and neither close error escapes the
			// constructor.
			try{ if(rs != null) rs.close(); }catch(SQLException ex){ ex.printStackTrace(); }
			// The Statement is closed last; conn itself is not closed here and stays usable by the
			// caller.
			try{ if(stm != null) stm.close(); }catch(SQLException ex){ ex.printStackTrace(); }
		}
	}
}
