/*
 * Stand-in for the Swan mini-app runtime's default file-system configuration (vendor SDK, not served by any registry).
 */
package js;

import r10.FileConfig;

public class DefaultFileConfig implements FileConfig {
}
