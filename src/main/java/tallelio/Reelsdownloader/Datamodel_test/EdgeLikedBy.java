package tallelio.Reelsdownloader.Datamodel_test;

/**
 * Named by a field of another model but never read, so no keys are mapped; Gson skips them.
 */
public class EdgeLikedBy {
}
