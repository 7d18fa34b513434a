/*
 * XML resource ids; each names an XML file read through the resources.
 */
package com.zenralix.weather;

public final class R$xml {
    public static final int network_security_config = 2115174402;
    public static final int util_code_provider_paths = 2115174404;
}
