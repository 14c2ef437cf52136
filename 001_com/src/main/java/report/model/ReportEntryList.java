/*
 * Serializable holder for a list of ReportEntry that starts out empty; the getter returns the live
 * list and the setter swaps in the caller's list.
 */
package report.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ReportEntryList implements Serializable{

    public ArrayList<ReportEntry> entries=new ArrayList<>();

    public void reset(String userId){

    }

    public ArrayList<ReportEntry> getEntries() {
        return entries;
    }

    public void setEntries(ArrayList<ReportEntry> entries) {
        this.entries = entries;
    }
}
