/*
 * Groups a data repository, a session handle and an executor passed in together, plus an initially
 * empty set of pending items.
 */
package app.dispatch;

import app.data.DataRepository;
import app.session.SessionHandle;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public class DispatchHolder {
    public DataRepository repository;
    public SessionHandle client;
    public Executor executor;
    /**
     * Backed by ConcurrentHashMap, so threads may add and remove at once; null elements are
     * rejected.
     */
    public Set pending = Collections.newSetFromMap(new ConcurrentHashMap());

    public DispatchHolder(DataRepository repository, SessionHandle client, Executor executor) {
        this.repository = repository;
        this.client = client;
        this.executor = executor;
    }
}
