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
        final long created = System.currentTimeMillis();
        /** The days in a row the user has opened the app, today's included. */
        int loginDays = 1;
        /** A limited account may not withdraw. */
        boolean limited;
        String phone = "";
        /** Who invited the user, and when; "" when nobody did. */
        String inviter = "";
        long invitedAt;
        /** Each withdrawal: yuan, gold and time. */
        final List<long[]> withdrawals = new ArrayList<>();

        User(String uid, String name) {
            this.uid = uid;
            this.name = name;
        }

        /** The user has opened the app these many days in a row. */
        public synchronized void setLoginDays(int days) {
            loginDays = days;
        }

        /** The account may withdraw no more. */
        public synchronized void limit() {
            limited = true;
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

    /** The users whom the user invited, first invited first. */
    synchronized List<User> friendsOf(User inviter) {
        List<User> friends = new ArrayList<>();
        for (User user : users.values()) {
            if (inviter.uid.equals(user.inviter)) {
                friends.add(user);
            }
        }
        friends.sort((a, b) -> Long.compare(a.invitedAt, b.invitedAt));
        return friends;
    }

    /** The user whose phone it is, or null. */
    synchronized User byPhone(String phone) {
        for (User user : users.values()) {
            if (phone.equals(user.phone)) {
                return user;
            }
        }
        return null;
    }

    synchronized Credit credit(User user, String type, String taskId, int amount, long now) {
        Credit credit = new Credit(String.valueOf(nextDid++), type, taskId, amount, now);
        user.ledger.add(credit);
        user.gold += amount;
        return credit;
    }
}
