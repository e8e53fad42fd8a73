/*
 * Logs one info line before each call to a method of a class annotated RestController, giving the
 * target's simple class name, the method name and the argument array. The line is skipped when
 * SuppressMethodLogging is found on the method.
 */
package org.norsator.pos.util;

import java.lang.reflect.Method;
import java.util.Arrays;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.reflect.MethodSignature;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.stereotype.Component;

/**
 * Logs each call of an endpoint with its arguments, unless the interface method carries
 * {@link SuppressMethodLogging}.
 */
@Aspect
@Component
public class MethodLoggingAspect {

    private static final Logger log = LoggerFactory.getLogger(MethodLoggingAspect.class);

    @Before("@within(org.springframework.web.bind.annotation.RestController)")
    public void logCall(JoinPoint joinPoint) {
        Method method = ((MethodSignature) joinPoint.getSignature()).getMethod();
        // AnnotationUtils.findAnnotation also searches the interfaces and superclasses of the
        // declaring class, so the annotation on the interface method suppresses logging of the
        // implementation.
        if (AnnotationUtils.findAnnotation(method, SuppressMethodLogging.class) == null) {
            // Gives a line such as InputService.matchInput[...], with each argument shown by its
            // own toString.
            log.info("{}.{}{}", joinPoint.getTarget().getClass().getSimpleName(), method.getName(), Arrays.toString(joinPoint.getArgs()));
        }
    }
}
