/*
 * Base for work units that register with DbManager and run requests through it.
 */
package app.database.request;

public abstract class DbTask {
    public abstract void onRun();

    public void register() {
        DbManager.getInstance().addTask(this);
    }

    public long runTask(DbRequest dbRequest) {
        return DbManager.getInstance().runRequest(dbRequest);
    }
}
