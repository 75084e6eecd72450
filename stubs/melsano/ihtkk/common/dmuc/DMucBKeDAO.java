// Stand-in for the tax portal's server-side class melsano.ihtkk.common.dmuc.DMucBKeDAO (another
// program, not available): reads the portal's catalogue of appendices from its database. Called
// only by LapTKhaiOnlineBean.getDSachPLucCLai, which nothing in this program calls.
package melsano.ihtkk.common.dmuc;

import java.sql.Connection;
import java.util.Collection;

public class DMucBKeDAO {

	public DMucBKeDAO(Connection conn) {
	}

	public Collection getDMucBKeChon(String maTKhai) throws Exception {
		throw new UnsupportedOperationException("the appendix catalogue is in the tax portal's database");
	}

	public Collection getDMucBKe(String maTKhai, String maPLucList) throws Exception {
		throw new UnsupportedOperationException("the appendix catalogue is in the tax portal's database");
	}
}
