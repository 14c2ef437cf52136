/*
 * Empty FileProvider subclass; all URI-sharing behavior comes from androidx FileProvider.
 */
package com.baidu.picture.lib;

import androidx.core.content.FileProvider;

public class PictureFileProvider extends FileProvider {
}
