/*
 * Reads a structured value element by element: each call names the structure's descriptor and an
 * element index and returns that element as a primitive, a string, an inline decoder or a
 * serializer-produced object. Some methods take a TypeDescriptor and others an ElementDescriptor,
 * so implementers must handle both forms.
 */
package unnamed;

public interface StructureDecoder {
    boolean decodeBooleanElement(TypeDescriptor serialDescriptor, int index);

    byte decodeByteElement(ElementDescriptor elementDescriptor, int index);

    char decodeCharElement(ElementDescriptor elementDescriptor, int index);

    /**
     * Reports an element count from the descriptor alone, with no index.
     */
    int decodeCollectionSize(TypeDescriptor serialDescriptor);

    double decodeDoubleElement(TypeDescriptor serialDescriptor, int index);

    ValueDecoder decodeInlineElement(ElementDescriptor elementDescriptor, int index);

    int decodeIntElement(TypeDescriptor serialDescriptor, int index);

    long decodeLongElement(TypeDescriptor serialDescriptor, int index);

    Object decodeNullableSerializableElement(TypeDescriptor serialDescriptor, int index, ValueSerializer serializer, Object obj);

    Object decodeSerializableElement(TypeDescriptor serialDescriptor, int index, ValueSerializer serializer, Object obj);

    short decodeShortElement(ElementDescriptor elementDescriptor, int index);

    String decodeStringElement(TypeDescriptor serialDescriptor, int index);

    void decodeEndStructure(TypeDescriptor serialDescriptor);

    float decodeFloatElement(ElementDescriptor elementDescriptor, int index);
}
