/*
 * Inherits all of FileProvider's file-sharing behaviour, adding nothing of its own.
 */
package com.apps.tonysed.elasticity;

import androidx.core.content.FileProvider;

public class myprovider extends FileProvider {
}
