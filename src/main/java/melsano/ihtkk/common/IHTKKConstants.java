package melsano.ihtkk.common;

/**
 * Shared constants for the iHTKK modules: service addresses, status codes and single-letter or
 * numeric codes that are compared as strings.
 */
public class IHTKKConstants {
	
    //-- Cấu hình ứng với mã T.Cục Việt Nam
    public static final String MA_TCT = "00000";//Mã T.Cục
    public static final String TCT_VAN_ID = "00000";//Mã đơn vị VAN

    public static final String PUBLIC_APP_CONTEXT_ROOT = "http://nhantokhai.gdt.gov.vn:7777/tax24_dkydvu";
    public static final String APP_HTTPS_NNT_APP_CONTEXT_ROOT = "http://nhantokhai.gdt.gov.vn:7777/ihtkk_nnt";
    public static final String URL_P_APP_CONTEXT_ROOT = "http://portal.vendor.example:7778/portal/page/portal/USER_NNT";
    public static final String HOST_APP_CONTEXT_ROOT = "http://portal.vendor.example:7778";
    public static final String URL_LOGOUT_APP_CONTEXT_ROOT = "http://kekhaithue.gdt.gov.vn";
    public static final String NNT_APP_REG_CONTEXT_ROOT = "http://nhantokhai.gdt.gov.vn:7777/ihtkk_reg";
    public static final String NNT_APP_CONTEXT_ROOT = "http://nhantokhai.gdt.gov.vn:7777/ihtkk_nnt";
    public static final String TINTUC_APP_CONTEXT_ROOT = "http://nhantokhai.gdt.gov.vn:7777/TINTUCTAX24";
    public static final String CBT_APP_CONTEXT_ROOT = "http://nhantokhai.tct.vn:7777/ihtkk_cbt";
    public static final String BMT_APP_CONTEXT_ROOT = "http://nhantokhai.tct.vn:7777/bmt";
    public static final String CBT_APP_KEY = "IHTKK_CBT";

	/**
	 * These two are not final, so any code can reassign them at runtime.
	 */
	public static String KHONG_PSINH_NVU_THUE = "0"; //Không phát sinh nghĩa vụ thuế
	public static String CO_PSINH_NVU_THUE = "1";		//Có phát sinh nghĩa vụ thuế
	
    public static final String TAX24_EMAIL = "support@vendor.example";

    public static final String DK_CTHU_SO_CO = "Y";
    public static final String DK_CTHU_SO_KHONG = "N";
    
    public static final String FILE_NAME_DOWLOAD = "IHTKK";
    public static final String DIALOG_TITLE = "Tax24";
	/**
	 * Declaration type. PLuc_06KK_Import compares its loaiTKhai parameter, ignoring case, against
	 * TKHAI_BO_SUNG to decide whether to render the extra adjustment column.
	 */
	public static final String TKHAI_CHINH_THUC = "C";
	public static final String TKHAI_BO_SUNG = "B";
	public static final String MUA_CA_QUA_DON_VI_TAX24 = "TAX24";
	public static final String MUA_CA_QUA_DON_VI_OTHER = "OTHER";
	
	// tinh trang to khai tai van: IHTKK
	public static final String TTHAI_TKHAI_IHTKK = "00";
	// tinh trang to khai tai van: WEBTKT
	public static final String TTHAI_TKHAI_TAM = "01";
	// nop to khai cho NTK
	public static final String TTHAI_TKHAI_NTK = "02";
	// nop to khai cho QLT
	public static final String TTHAI_TKHAI_QLT = "03";
    
	// loai ky quyet toan
	public static final String KKY_NAM 	= "Y";
	/**
	 * Period-type codes are single letters, so a comparison must match the letter exactly, not a
	 * longer word.
	 */
	public static final String KKY_QUY 	= "Q";
	public static final String KKY_THANG = "M";
	public static final String KKY_NGAY	= "D";
	
	//Ma gia dich khong hop le
	public static final String GDICH_KHONG_HOP_LE = "####";
	//Ma gia dich dang ky su dung Van
	public static final String GDICH_DKY_SDUNG_VAN = "0001";
	//Ma gia dich ho so khai thue
	public static final String GDICH_DKY_HSO_KTHUE = "0002";
	//Ma gia dich chung thu so
	public static final String GDICH_DKY_CTHU_SO = "0003";
	//Ma gia dich xac nhan ngung ho so khai thue
	public static final String GDICH_DKY_NGUNG_HSO_KTHUE = "0004";
	//Ma gia dich xac nhan ngung su dung Van
	public static final String GDICH_DKY_NGUNG_SDUNG_VAN = "0005";
	//Ma gia dich NOP HO SO KHAI THUE
	public static final String GDICH_NOP_HSO_KHAI_THUE	= "0006";
	//Ma gia dich NOP HO SO DINH KEM KHAI THUE
	public static final String GDICH_NOP_HSO_DKEM_KHAI_THUE = "0007";
	//Ket qua giao dich
	public static final String KQUA_GDICH_DANG_XLY = "01";
	/**
	 * Transaction result codes are two-digit strings. Keep the leading zero when comparing or
	 * storing them.
	 */
	public static final String KQUA_GDICH_TCONG = "02";
	public static final String KQUA_GDICH_KHONG_TCONG = "03";
	
	
}
