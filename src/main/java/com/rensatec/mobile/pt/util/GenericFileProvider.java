/*
 * FileProvider subclass that adds nothing; all behavior is inherited.
 */
package com.rensatec.mobile.pt.util;

public class GenericFileProvider extends androidx.core.content.FileProvider {

}
