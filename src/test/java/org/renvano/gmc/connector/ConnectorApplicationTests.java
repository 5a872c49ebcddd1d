/*
 * Boots the whole connector on a random port with the property connector.scheduling.enabled set to
 * false and checks it from outside: the HTTP status and headers on the gateway path, health, and
 * an unknown path; JSON and Smile round trips of event-log events through the Jackson mix-ins;
 * constraint messages; and the shared clock, REST template, cache manager and MVC converters. All
 * tests share one context, and only sharedBeans writes state (a cache entry), which it alone
 * reads.
 */
package org.renvano.gmc.connector;

import java.time.Clock;
import java.time.ZoneId;
import java.util.List;
import java.util.Set;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import jakarta.validation.ConstraintViolation;
import jakarta.validation.constraints.NotBlank;
import jakarta.validation.constraints.NotNull;
import org.apache.ignite3.internal.eventlog.api.Event;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.SpringBootTest.WebEnvironment;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.test.web.server.LocalServerPort;
import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.protobuf.ProtobufHttpMessageConverter;
import org.springframework.validation.beanvalidation.LocalValidatorFactoryBean;
import org.springframework.web.client.HttpServerErrorException;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.servlet.mvc.method.annotation.RequestMappingHandlerAdapter;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

/**
 * Jobs of the connector's application context, with no Control Center connection.
 */
@SpringBootTest(webEnvironment = WebEnvironment.RANDOM_PORT, properties = "connector.scheduling.enabled=false")
class ConnectorApplicationTests {
    /** Two events as Ignite 3's event log writes them, the second with a property the mapping does not know. */
    private static final String EVENTS = "[{\"type\":\"USER_AUTHENTICATION_SUCCESS\",\"timestamp\":1700000000000,"
        + "\"productVersion\":\"3.1.0\",\"user\":{\"username\":\"alice\",\"authenticationProvider\":\"basic\"},"
        + "\"fields\":{\"k\":\"v\"}},"
        + "{\"type\":\"USER_AUTHENTICATION_FAILURE\",\"timestamp\":1700000000001,\"productVersion\":\"3.1.0\","
        + "\"user\":{\"username\":\"bob\",\"authenticationProvider\":\"ldap\"},\"fields\":{\"n\":1},\"extra\":true}]";

    /**
     * Needed to build an absolute URL for the plain RestTemplate, which, unlike TestRestTemplate,
     * has no root URI.
     */
    @LocalServerPort
    private int port;

    @Autowired
    private TestRestTemplate http;

    @Autowired
    private ObjectMapper jsonMapper;

    /**
     * The qualifier picks the Smile mapper; the unqualified field above gets the other
     * ObjectMapper bean.
     */
    @Autowired
    @Qualifier("smileObjectMapper")
    private ObjectMapper smileMapper;

    @Autowired
    private LocalValidatorFactoryBean validator;

    @Autowired
    private Clock clock;

    @Autowired
    private RestTemplate restTemplate;

    @Autowired
    private CacheManager cacheManager;

    @Autowired
    private RequestMappingHandlerAdapter handlerAdapter;

    /** The gateway API path is refused whatever the credentials; other paths are open and stateless. */
    @Test
    void gatewayApiIsLocked() {
        // The list order is the order the statuses are checked in below.
        List<ResponseEntity<String>> responses = List.of(
            http.getForEntity("/gateway/ignite3/api/v1/clusters", String.class),
            http.withBasicAuth("admin", "admin").postForEntity("/gateway/ignite3/api/v1/clusters", "{}", String.class),
            http.getForEntity("/actuator/health", String.class),
            http.getForEntity("/no-such-path", String.class));

        // The gateway path gives 403 with and without credentials. Health gives 503 because no
        // Control Center connection is made here. The unknown path gives 404 rather than 401 or
        // 403, so paths outside the gateway are not behind authentication.
        assertThat(responses).extracting(ResponseEntity::getStatusCode).containsExactly(
            HttpStatus.FORBIDDEN, HttpStatus.FORBIDDEN, HttpStatus.SERVICE_UNAVAILABLE, HttpStatus.NOT_FOUND);
        // With no WWW-Authenticate header, no Basic challenge is sent, and with no Set-Cookie
        // header, no session is created; this holds for all four responses.
        assertThat(responses).allSatisfy(response -> assertThat(response.getHeaders())
            .doesNotContainKeys(HttpHeaders.WWW_AUTHENTICATE, HttpHeaders.SET_COOKIE));
    }

    /** Event-log events read into events and write back the same, as JSON and as Smile. */
    @Test
    void eventsRoundTrip() throws Exception {
        // The empty TypeReference infers List<Event>. Each event is read through the EventBuilder
        // mix-in and each user through EventUser.of. The second event's unknown property, extra,
        // has to be ignored instead of failing the read.
        List<Event> events = jsonMapper.readValue(EVENTS, new TypeReference<>() {});

        // Event has no property for extra, so writing cannot bring it back; the expected tree
        // drops it.
        JsonNode expected = jsonMapper.readTree(EVENTS);
        ((ObjectNode)expected.get(1)).remove("extra");

        // Comparing trees ignores key order and whitespace but still needs timestamp to stay a
        // number and the field values "v" and 1 to keep their types.
        assertThat(jsonMapper.readTree(jsonMapper.writeValueAsString(events))).isEqualTo(expected);

        // Confirms that the qualified bean really writes Smile and not a second JSON format.
        assertThat(smileMapper.getFactory().getFormatName()).isEqualTo("Smile");

        // Bytes written as Smile and read back by the same mapper.
        List<Event> fromSmile = smileMapper.readValue(smileMapper.writeValueAsBytes(events), new TypeReference<>() {});

        // Converted to a tree by the JSON mapper, so it is compared with the same expected tree as
        // the JSON round trip.
        assertThat(jsonMapper.<JsonNode>valueToTree(fromSmile)).isEqualTo(expected);
    }

    /** Constraint messages come from the GMC bundle. */
    @Test
    void validatorUsesGmcMessages() {
        // name is a single space, which is not null but is blank, and port is null, so each
        // constraint gives one violation.
        Set<ConstraintViolation<Settings>> violations = validator.validate(new Settings());

        // These are the GMC bundle's texts, not the validator's default messages.
        assertThat(violations).extracting(ConstraintViolation::getMessage).containsExactlyInAnyOrder(
            "Connector setting must not be blank", "Connector setting must be specified");
    }

    /** Clock, REST template, cache manager and protobuf converter. */
    @Test
    void sharedBeans() {
        assertThat(clock.getZone()).isEqualTo(ZoneId.systemDefault());

        // The RestTemplate's error handling turns the 503 from health into an exception, and the
        // message includes the body, which holds OUT_OF_SERVICE.
        assertThatThrownBy(() -> restTemplate.getForObject("http://localhost:" + port + "/actuator/health", String.class))
            .isInstanceOf(HttpServerErrorException.ServiceUnavailable.class)
            .hasMessageContaining("OUT_OF_SERVICE");

        // getCache returns null for a name the manager does not have, so this line also shows that
        // a cache named connector exists.
        Cache cache = cacheManager.getCache("connector");
        cache.put("key", "value");

        // Looking the cache up again by name shows that the manager returns the same store holding
        // the entry.
        assertThat(cacheManager.getCache("connector").get("key", String.class)).isEqualTo("value");
        assertThat(handlerAdapter.getMessageConverters()).hasAtLeastOneElementOfType(ProtobufHttpMessageConverter.class);
    }

    /** Bean with constraints. */
    static class Settings {
        @NotBlank
        String name = " ";

        @NotNull
        Integer port;
    }
}
