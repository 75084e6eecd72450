package com.zalnelin.common.signature;

/**
 * The same encoder under this package's name: {@link melsano.ihtkk.common.signature.Base64Utils}.
 */
public class Base64Utils extends melsano.ihtkk.common.signature.Base64Utils {
}
