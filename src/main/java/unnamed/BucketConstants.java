package unnamed;

public final class BucketConstants extends Preconditions
{
    public static final BucketConstants bucketH;
    public static final BucketConstants bucketI;
    public static final BucketConstants bucketJ;
    public static final BucketConstants bucketK;
    public static final BucketConstants bucketL;
    public static final BucketConstants bucketM;
    public static final BucketConstants bucketN;
    public static final BucketConstants bucketO;
    public static final BucketConstants bucketP;

    static {
        // All nine pass the same size 11, so nothing but object identity tells them apart; they
        // are built once when the class loads.
        bucketH = new BucketConstants(11);
        bucketI = new BucketConstants(11);
        bucketJ = new BucketConstants(11);
        bucketK = new BucketConstants(11);
        bucketL = new BucketConstants(11);
        bucketM = new BucketConstants(11);
        bucketN = new BucketConstants(11);
        bucketO = new BucketConstants(11);
        bucketP = new BucketConstants(11);
    }

    public BucketConstants(int size) {
        super(size);
    }
}
