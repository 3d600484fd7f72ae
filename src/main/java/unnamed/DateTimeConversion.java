/*
 * Formats date-time arguments. Date, Calendar and Long go through String.format with
 * LocaleHolder.locale and a %t or %T pattern built from the spec's flags and the conversion char.
 * Any other argument is handed to FormatContext.appendPadded with a plain %t pattern.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;

public final class DateTimeConversion extends FormatterBase {
    public final ConversionChar conversion;

    public DateTimeConversion(FormatSpec formatSpec, int index, ConversionChar conversionChar) {
        super(formatSpec, index);
        this.conversion = conversionChar;
        StringBuilder formatStr = new StringBuilder("%");
        formatSpec.appendFlagsTo(formatStr);
        formatStr.append(formatSpec.isUpper() ? 'T' : 't').append(conversionChar.ch);
    }

    @Override
    public final void appendFormatted(FormatContext formatContext, Object arg) {
        FormatSpec formatSpec = (FormatSpec) this.spec;
        StringBuilder output = (StringBuilder) formatContext.output;
        if ((arg instanceof Date) || (arg instanceof Calendar) || (arg instanceof Long)) {
            // Example: an upper-case spec whose flags append nothing, with conversion char Y,
            // builds %TY.
            StringBuilder sb = new StringBuilder("%");
            formatSpec.appendFlagsTo(sb);
            sb.append(formatSpec.isUpper() ? 'T' : 't').append(this.conversion.ch);
            output.append(String.format(LocaleHolder.locale, sb.toString(), arg));
            return;
        }
        FormatContext.appendPadded(output, arg, "%t" + this.conversion.ch);
    }
}
