package com.callevex.felling;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The plain-English answer to "what does this do?" for a config field.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Explain {
    /**
     * The text itself. RUNTIME retention is what lets it be read off the field by reflection.
     */
    String value();

    /**
     * Whether the field is among the ones shown by default. Off for the finer
     * tuning fields.
     */
    boolean console() default true;
}
