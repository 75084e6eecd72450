package melsano.ihtkk.nnt.noptkhai.tkhaionline.quyettoantncn.qtoan02kkbh;

/**
 * One row of the form's detail list; every value is held as a string.
 */
public class Pluc_02AKKBH_TNCN_Detail_Bean {
		
		/**
		 * Defaults to empty and is not part of the "~"-separated row built by the parent bean.
		 */
		private String dieuChinhSLieu_Pluc02AKK = "";
		/**
		 * Text fields default to empty, so an unset field still yields an empty slot between
		 * separators.
		 */
		private String hoVaTen_Pluc02AKK = "";
		private String masoThue_Pluc02AKK = "";
		private String soCMND_Pluc02AKK = "";
		/**
		 * Amounts default to "0"; the parent bean also writes "0" when a setter stores an empty
		 * string, so unset and cleared amounts look the same in the output.
		 */
		private String thuNhapCThue_Pluc02AKK = "0";
		private String soTNhapCanCu_Pluc02AKK = "0";
		private String soThueMGiam_Pluc02AKK = "0";
		private String soTNCNKTru_Pluc02AKK = "0";
		/**
		 * @param hoVaTen_Pluc02AKK the hoVaTen_Pluc02AKK to set
		 */
		public void setHoVaTen_Pluc02AKK(String hoVaTen_Pluc02AKK) {
			this.hoVaTen_Pluc02AKK = hoVaTen_Pluc02AKK;
		}
		/**
		 * @return the hoVaTen_Pluc02AKK
		 */
		public String getHoVaTen_Pluc02AKK() {
			return hoVaTen_Pluc02AKK;
		}
		/**
		 * @param masoThue_Pluc02AKK the masoThue_Pluc02AKK to set
		 */
		public void setMasoThue_Pluc02AKK(String masoThue_Pluc02AKK) {
			this.masoThue_Pluc02AKK = masoThue_Pluc02AKK;
		}
		/**
		 * @return the masoThue_Pluc02AKK
		 */
		public String getMasoThue_Pluc02AKK() {
			return masoThue_Pluc02AKK;
		}
		/**
		 * @param thuNhapCThue_Pluc02AKK the thuNhapCThue_Pluc02AKK to set
		 */
		public void setThuNhapCThue_Pluc02AKK(String thuNhapCThue_Pluc02AKK) {
			this.thuNhapCThue_Pluc02AKK = thuNhapCThue_Pluc02AKK;
		}
		/**
		 * @return the thuNhapCThue_Pluc02AKK
		 */
		public String getThuNhapCThue_Pluc02AKK() {
			return thuNhapCThue_Pluc02AKK;
		}
		/**
		 * @param soTNhapCanCu_Pluc02AKK the soTNhapCanCu_Pluc02AKK to set
		 */
		public void setSoTNhapCanCu_Pluc02AKK(String soTNhapCanCu_Pluc02AKK) {
			this.soTNhapCanCu_Pluc02AKK = soTNhapCanCu_Pluc02AKK;
		}
		/**
		 * @return the soTNhapCanCu_Pluc02AKK
		 */
		public String getSoTNhapCanCu_Pluc02AKK() {
			return soTNhapCanCu_Pluc02AKK;
		}
		/**
		 * @param soThueMGiam_Pluc02AKK the soThueMGiam_Pluc02AKK to set
		 */
		public void setSoThueMGiam_Pluc02AKK(String soThueMGiam_Pluc02AKK) {
			this.soThueMGiam_Pluc02AKK = soThueMGiam_Pluc02AKK;
		}
		/**
		 * @return the soThueMGiam_Pluc02AKK
		 */
		public String getSoThueMGiam_Pluc02AKK() {
			return soThueMGiam_Pluc02AKK;
		}
		/**
		 * @param soTNCNKTru_Pluc02AKK the soTNCNKTru_Pluc02AKK to set
		 */
		public void setSoTNCNKTru_Pluc02AKK(String soTNCNKTru_Pluc02AKK) {
			this.soTNCNKTru_Pluc02AKK = soTNCNKTru_Pluc02AKK;
		}
		/**
		 * @return the soTNCNKTru_Pluc02AKK
		 */
		public String getSoTNCNKTru_Pluc02AKK() {
			return soTNCNKTru_Pluc02AKK;
		}
		/**
		 * @param dieuChinhSLieu_Pluc02AKK the dieuChinhSLieu_Pluc02AKK to set
		 */
		public void setDieuChinhSLieu_Pluc02AKK(String dieuChinhSLieu_Pluc02AKK) {
			this.dieuChinhSLieu_Pluc02AKK = dieuChinhSLieu_Pluc02AKK;
		}
		/**
		 * @return the dieuChinhSLieu_Pluc02AKK
		 */
		public String getDieuChinhSLieu_Pluc02AKK() {
			return dieuChinhSLieu_Pluc02AKK;
		}
		/**
		 * @param soCMND_Pluc02AKK the soCMND_Pluc02AKK to set
		 */
		public void setSoCMND_Pluc02AKK(String soCMND_Pluc02AKK) {
			this.soCMND_Pluc02AKK = soCMND_Pluc02AKK;
		}
		/**
		 * @return the soCMND_Pluc02AKK
		 */
		public String getSoCMND_Pluc02AKK() {
			return soCMND_Pluc02AKK;
		}
		
		
}
