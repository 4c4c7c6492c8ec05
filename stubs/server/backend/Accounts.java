/* Stand-in backend: the users it knows, each with gold and a ledger of every credit. */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Accounts {

    /** One credit of gold: its id (the app's "did"), task type, task id, amount and time. */
    public static final class Credit {
        public final String did;
        public final String type;
        public final String taskId;
        public final int amount;
        public final long time;
        boolean doubled;

        Credit(String did, String type, String taskId, int amount, long time) {
            this.did = did;
            this.type = type;
            this.taskId = taskId;
            this.amount = amount;
            this.time = time;
        }
    }

    public static final class User {
        public final String uid;
        public final String name;
        int gold;
        /** Today's steps, as WeChat's WeRun hands them over. */
        int steps;
        final List<Credit> ledger = new ArrayList<>();

        User(String uid, String name) {
            this.uid = uid;
            this.name = name;
        }

        public synchronized int gold() {
            return gold;
        }

        public synchronized List<Credit> ledger() {
            return new ArrayList<>(ledger);
        }
    }

    private final Map<String, User> users = new LinkedHashMap<>();
    private int nextUid = 10001;
    private int nextDid = 1;

    synchronized String create(String name) {
        String uid = String.valueOf(nextUid++);
        users.put(uid, new User(uid, name));
        return uid;
    }

    public synchronized User get(String uid) {
        return users.get(uid);
    }

    synchronized Credit credit(User user, String type, String taskId, int amount, long now) {
        Credit credit = new Credit(String.valueOf(nextDid++), type, taskId, amount, now);
        user.ledger.add(credit);
        user.gold += amount;
        return credit;
    }
}
