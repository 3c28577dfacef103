package fenrelin.com.cctv6.model.bean;

/**
 * Reply data of index/collectScore. Callers only look at the envelope, so no field is read.
 */
public class CollectScore {
}
