/*
 * Single-argument function whose behaviour is fixed at construction: the stored kind picks, on
 * every invoke, which static helper receives the argument. Several branches first cast the
 * argument to String or a model type, so a mismatched argument raises ClassCastException before
 * the helper runs.
 */
package unnamed;

import yads.RequestModel;
import yads.EventModel;
import yads.FormatSpec;
import yads.OptionsModel;
import yads.SourceModel;
import yads.ModelMappers;
import yads.BundleMapper;
import yads.TextFormatter;
import yads.KeyParser;
import yads.ObjectWrapper;
import yads.EventMapper;

// Dispatches to one of several conversion functions selected by kind.
public final class ValueConverter implements Function1Like {
    /**
     * Branch selector: 0 to 28 have their own branches, and negative values or anything above 28
     * fall through to ValueAdapters.transform.
     */
    public final int kind;

    public ValueConverter(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return yads.ObjectConverters.convert(obj);
            case 1:
                return yads.ObjectConverters.adapt(obj);
            case 2:
                return yads.ObjectConverters.transform(obj);
            case 3:
                return yads.ObjectMapper.map(obj);
            case 4:
                // Kinds 4, 11, 12, 15, 17 and 19 expect a String; a null passes the cast and
                // reaches the parser.
                return yads.TextParser.parse((String) obj);
            case 5:
                // Kinds 5 and 7 both take a SourceModel but call different mappers, keyOf and
                // fromSource.
                return ModelMappers.keyOf((SourceModel) obj);
            case 6:
                return ModelMappers.fromRequest((RequestModel) obj);
            case 7:
                return ModelMappers.fromSource((SourceModel) obj);
            case 8:
                return ModelMappers.fromOptions((OptionsModel) obj);
            case 9:
                // Kinds 9 and 18 take types from this package, DataBundle and ResultData, rather
                // than yads models.
                return BundleMapper.map((DataBundle) obj);
            case 10:
                {
                    CharSequence sequence = null;
                    // Only a null argument is formatted, with a null FormatSpec; any other
                    // argument goes to Failures.fail, and sequence stays null if that call
                    // returns.
                    if (obj == null) {
                        sequence = TextFormatter.format((FormatSpec) null);
                    } else {
                        Failures.fail();
                    }
                    return sequence;
                }
            case 11:
                return yads.NameParser.parse((String) obj);
            case 12:
                return KeyParser.parse((String) obj);
            case 13:
                return ObjectWrapper.wrap(obj);
            case 14:
                return EventMapper.map((EventModel) obj);
            case 15:
                return yads.TokenParser.parse((String) obj);
            case 16:
                return yads.ValueWrapper.wrap(obj);
            case 17:
                return yads.LabelParser.parse((String) obj);
            case 18:
                return yads.ResultMapper.map((ResultData) obj);
            case 19:
                return yads.IdParser.parse((String) obj);
            case 20:
                return yads.ConversionFunctions.convert(obj);
            case 21:
                return yads.ConversionFunctions.adapt(obj);
            case 22:
                return yads.ConversionFunctions.transform(obj);
            case 23:
                return yads.ConversionFunctions.map(obj);
            case 24:
                return yads.ConversionFunctions.wrap(obj);
            case 25:
                return yads.ConversionFunctions.unwrap(obj);
            case 26:
                return yads.ObjectAdapter.adapt(obj);
            case 27:
                return yads.ValueAdapters.adapt(obj);
            case 28:
                return yads.ValueAdapters.convert(obj);
            default:
                return yads.ValueAdapters.transform(obj);
        }
    }
}
