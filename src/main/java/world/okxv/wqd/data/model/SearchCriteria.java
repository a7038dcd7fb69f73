package world.okxv.wqd.data.model;

/**
 * Search filters, sent to the server as JSON under "criteria".
 */
public class SearchCriteria {
}
