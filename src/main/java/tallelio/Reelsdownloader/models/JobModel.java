package tallelio.Reelsdownloader.models;

/**
 * Element type of the scraping tasks' jobs list, which nothing fills or reads.
 */
public class JobModel {
}
