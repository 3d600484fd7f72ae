/*
 * Carries an error type, response code and debug message, and formats the code by looking it up in
 * the ResponseCode table.
 */
package unnamed;

public final class ResponseResult
    {
        public int errorType;
        public int responseCode;
        public String debugMessage;
        
        public ResponseResult() {
        }

        public static ResponseResultBuilder newBuilder() {
            // New builders start with response code 0 and an empty debug message.
            final ResponseResultBuilder builder = new ResponseResultBuilder(0);
            builder.responseCode = 0;
            builder.debugMessage = "";
            return builder;
        }
        
        @Override
        public final String toString() {
            final int responseCode = this.responseCode;
            final ReadOnlyMap codes = ResponseCode.BY_VALUE;
            final Integer key = responseCode;
            // Codes missing from BY_VALUE print as RESPONSE_CODE_UNSPECIFIED, so an unmapped value
            // such as 999 never appears as a raw number.
            return TextUtil.concat("Response Code: ",
                    (!codes.containsKey(key) ? ResponseCode.RESPONSE_CODE_UNSPECIFIED : (ResponseCode) codes.get(key)).toString(),
                    ", Debug Message: ", this.debugMessage);
        }
    }
