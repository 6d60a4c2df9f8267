// Stands in for the ad SDK's save task: puts a data entry into the session store.
package storage;

import model.DataEntry;

public class SaveEntryTask implements Runnable {
    public final SessionStore session;
    public final DataEntry entry;

    public SaveEntryTask(SessionStore session, DataEntry entry) {
        this.session = session;
        this.entry = entry;
    }

    @Override
    public void run() {
        session.entries.put(entry.name, entry);
    }
}
