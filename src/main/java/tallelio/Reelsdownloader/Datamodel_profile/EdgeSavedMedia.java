package tallelio.Reelsdownloader.Datamodel_profile;

/**
 * Named by a field of User but never read, so no keys are mapped; Gson skips them.
 */
public class EdgeSavedMedia {
}
