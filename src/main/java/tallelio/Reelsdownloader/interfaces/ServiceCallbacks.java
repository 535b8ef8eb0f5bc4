/*
 * A one-method callback contract, which Clipboard implements with an empty body.
 */
package tallelio.Reelsdownloader.interfaces;

public interface ServiceCallbacks {
    void doSomething();
}
