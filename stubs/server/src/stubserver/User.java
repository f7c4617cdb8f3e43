package stubserver;

/** An account on the replacement server. Balance changes go through {@link #add}. */
public class User {
    public final long id;
    public final String phone;
    public String password;
    public String fundPassword;
    public String nickname;
    public String avatar = "";
    public double balance;
    public final long createTime = System.currentTimeMillis();
    /** set by the risk control; lifted by buying goods */
    public boolean frozen;

    public User(long id, String phone, String password) {
        this.id = id;
        this.phone = phone;
        this.password = password;
        this.nickname = phone.length() > 4 ? "用户" + phone.substring(phone.length() - 4) : phone;
    }

    /** Moves the balance by delta; refuses to go below zero. */
    public synchronized void add(double delta) throws ApiError {
        if (balance + delta < -1e-9) {
            throw ApiError.of("余额不足");
        }
        balance = Math.round((balance + delta) * 100) / 100.0;
    }
}
