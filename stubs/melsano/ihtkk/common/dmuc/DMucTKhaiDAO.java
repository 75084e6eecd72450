// Stand-in for the tax portal's server-side class melsano.ihtkk.common.dmuc.DMucTKhaiDAO (another
// program, not available): reads the portal's catalogue of declaration forms from its database.
// Called only by TKhaiNThau_01_NTNN_Bean.getMaVachTKhaiHeader, which nothing in this program calls.
package melsano.ihtkk.common.dmuc;

import java.sql.Connection;

public class DMucTKhaiDAO {

	public DMucTKhaiDAO(Connection conn) {
	}

	public String convertToMaTKhaiHTKK(String maTKhai, String kieuKy) throws Exception {
		throw new UnsupportedOperationException("the form catalogue is in the tax portal's database");
	}

	public String getNgayHieuLucTKhai(String maTKhai) throws Exception {
		throw new UnsupportedOperationException("the form catalogue is in the tax portal's database");
	}
}
