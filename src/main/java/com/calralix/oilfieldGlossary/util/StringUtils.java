package com.calralix.oilfieldGlossary.util;

/**
 * Null-safe string checks (isBlank, equalsIgnoreCase, containsIgnoreCase) from commons-lang3.
 */
public class StringUtils extends org.apache.commons.lang3.StringUtils {
}
