/*
 * Holds a User_ value and a coordinate pair that Gson reads from JSON. Because x and y are
 * primitive doubles, a missing key leaves 0.0, and their getters never return null.
 */
package tallelio.Reelsdownloader.Datamodel_test;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Node______ {

    @SerializedName("user")
    @Expose
    private User_ user;
    @SerializedName("x")
    @Expose
    private double x;
    @SerializedName("y")
    @Expose
    private double y;

    public User_ getUser() {
        return user;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public void setUser(User_ user) {
        this.user = user;
    }

    public void setX(double x) {
        this.x = x;
    }

    public void setY(double y) {
        this.y = y;
    }

}
