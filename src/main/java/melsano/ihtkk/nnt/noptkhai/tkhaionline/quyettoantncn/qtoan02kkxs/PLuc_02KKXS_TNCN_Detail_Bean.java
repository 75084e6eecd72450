package melsano.ihtkk.nnt.noptkhai.tkhaionline.quyettoantncn.qtoan02kkxs;

import melsano.ihtkk.nnt.noptkhai.tkhaionline.quyettoantncn.qtoan02kkbh.Pluc_02AKKBH_TNCN_Detail_Bean;

/**
 * One row of appendix 02KKXS: the members of a 02/KK-BH row.
 */
public class PLuc_02KKXS_TNCN_Detail_Bean extends Pluc_02AKKBH_TNCN_Detail_Bean {
}
