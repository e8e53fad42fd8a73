package org.norsator.pos;

import com.fasterxml.jackson.databind.Module;
import com.fasterxml.jackson.datatype.jodamoney.JodaMoneyModule;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;

/**
 * Starts the point-of-sale service: the context, input and repeat delivery endpoints and the rounding
 * strategies, over the database that the settings name.
 */
@SpringBootApplication(scanBasePackages = "org.norsator.pos")
public class PosApplication {

    public static void main(String[] args) {
        SpringApplication.run(PosApplication.class, args);
    }

    /** Lets joda-money's Money travel as JSON. */
    @Bean
    public Module jodaMoneyModule() {
        return new JodaMoneyModule();
    }
}
