package melsano.ihtkk.nnt.noptkhai.tkhaionline.quyettoantncn.qtoan02kkxs;

import melsano.ihtkk.nnt.noptkhai.tkhaionline.quyettoantncn.qtoan02kkbh.Pluc_02AKKBH_TNCN_Bean;

/**
 * Appendix 02KKXS: the same rows, totals and barcode as the 02/KK-BH appendix.
 */
public class PLuc_02KKXS_TNCN_Bean extends Pluc_02AKKBH_TNCN_Bean {
}
