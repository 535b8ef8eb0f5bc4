/*
 * Declares one no-argument callback method, call_method, for implementing classes to define.
 */
package tallelio.Reelsdownloader.interfaces;

public interface call_adapter {
    void call_method();
}
