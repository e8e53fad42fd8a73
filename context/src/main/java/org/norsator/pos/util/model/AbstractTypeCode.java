package org.norsator.pos.util.model;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import com.fasterxml.jackson.annotation.JsonValue;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.BeanProperty;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.deser.ContextualDeserializer;

/**
 * A code is one of the constants that its class declares, known by its string value. In JSON it is
 * that plain value, both ways; a path variable converts through the class's static of(String).
 */
@JsonDeserialize(using = AbstractTypeCode.Deserializer.class)
public abstract class AbstractTypeCode implements Serializable {

    private static final long serialVersionUID = 1L;

    private static final Map<Class<?>, Map<String, AbstractTypeCode>> CODES = new ConcurrentHashMap<>();

    private final String value;

    protected AbstractTypeCode(String value) {
        this.value = value;
    }

    @JsonValue
    public String getValue() {
        return value;
    }

    /**
     * The constant of exactly this class whose value is the given one, or null when there is none.
     */
    @SuppressWarnings("unchecked")
    public static <T extends AbstractTypeCode> T of(Class<T> codeClass, String value) {
        return value == null ? null : (T) constants(codeClass).get(value);
    }

    /**
     * Every constant of exactly this class, in declaration order.
     */
    @SuppressWarnings("unchecked")
    public static <T extends AbstractTypeCode> Set<T> values(Class<T> codeClass) {
        return Collections.unmodifiableSet(new LinkedHashSet<>((Collection<T>) constants(codeClass).values()));
    }

    private static Map<String, AbstractTypeCode> constants(Class<?> codeClass) {
        return CODES.computeIfAbsent(codeClass, c -> {
            Map<String, AbstractTypeCode> found = new LinkedHashMap<>();
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == c) {
                    try {
                        field.setAccessible(true);
                        AbstractTypeCode code = (AbstractTypeCode) field.get(null);
                        if (code != null) {
                            found.putIfAbsent(code.getValue(), code);
                        }
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
            return found;
        });
    }

    /** Keeps a deserialized code the same instance as its constant. */
    protected Object readResolve() {
        AbstractTypeCode constant = of(getClass(), value);
        return constant != null ? constant : this;
    }

    @Override
    public boolean equals(Object other) {
        return other != null && other.getClass() == getClass() && Objects.equals(value, ((AbstractTypeCode) other).value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(getClass().getName(), value);
    }

    @Override
    public String toString() {
        return value;
    }

    /** Reads a plain value string as the constant of the declared code class. */
    public static class Deserializer extends JsonDeserializer<AbstractTypeCode> implements ContextualDeserializer {
        private final Class<? extends AbstractTypeCode> codeClass;

        public Deserializer() {
            this(null);
        }

        private Deserializer(Class<? extends AbstractTypeCode> codeClass) {
            this.codeClass = codeClass;
        }

        @Override
        @SuppressWarnings("unchecked")
        public JsonDeserializer<?> createContextual(DeserializationContext ctxt, BeanProperty property) {
            return new Deserializer((Class<? extends AbstractTypeCode>) ctxt.getContextualType().getRawClass());
        }

        @Override
        public AbstractTypeCode deserialize(JsonParser parser, DeserializationContext ctxt) throws IOException {
            return of(codeClass, parser.getValueAsString());
        }
    }
}
