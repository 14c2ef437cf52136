/*
 * Links a database's name and version to its create and upgrade manager.
 */
package app.database.request;

import com.baidu.browser.core.database.IDbVersionManager;

public class DbVersionInfo {
    public IDbVersionManager manager;
    public String name;
    public int version;
}
