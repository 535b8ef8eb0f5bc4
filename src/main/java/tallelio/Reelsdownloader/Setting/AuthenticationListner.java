package tallelio.Reelsdownloader.Setting;

/**
 * The dialog passes the access token it extracted back through this callback.
 */
public interface AuthenticationListner {
    public void onCodeReceived(String code);
}
