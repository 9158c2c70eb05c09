/*
 * Drives the /identites endpoints over HTTP with REST Assured inside a running Quarkus
 * application, then checks the stored rows through an injected EntityManager. Before each test the
 * reference data is seeded and the identifiers of the FP group and the M gender are looked up, so
 * requests can name them. Helpers build a minimal creation request, post it and count rows. Fresh
 * registration numbers come from a counter shared across tests, because rows stored by one test
 * stay for the next and the unique columns would otherwise refuse them.
 */
package ci.gouv.dgbf.system.identity.server.impl;

import static io.restassured.RestAssured.given;
import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.equalTo;
import static org.hamcrest.Matchers.not;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import ci.gouv.dgbf.system.identity.server.impl.persistence.Identity;

import io.quarkus.test.junit.QuarkusTest;
import io.restassured.http.ContentType;
import io.restassured.response.ValidatableResponse;

import jakarta.inject.Inject;
import jakarta.persistence.EntityManager;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

@QuarkusTest
class IdentityServiceTest {

	/**
	 * Static and atomic, so each call in the run gets a new value. Starting at 100000, the first
	 * number is 100001A: six digits and one capital letter, which fits the FP group's pattern
	 * [0-9]{6}[A-Z].
	 */
	static final AtomicInteger NUMBER = new AtomicInteger(100000);

	@Inject EntityManager entityManager;
	String group;
	String masculine;

	@BeforeEach
	void seed() {
		// Posts to the seeding endpoint only on the first call of the run.
		ReferenceDataTest.initialiseDatabase();
		// Identifiers are generated when seeding, so they are found by code rather than written
		// in.
		group = ReferenceDataTest.identifierOfCode(entityManager, "RegistrationNumberGroup", "FP");
		masculine = ReferenceDataTest.identifierOfCode(entityManager, "Gender", "M");
	}

	/**
	 * The path is joined after /identites, so an empty path reaches create.
	 */
	static ValidatableResponse post(String path, Object body) {
		return given().contentType(ContentType.JSON).body(body).post("/identites" + path).then();
	}

	static String newRegistrationNumber() {
		return NUMBER.incrementAndGet() + "A";
	}

	Map<String, String> creationRequest(String registrationNumber) {
		return Map.of("registrationNumber", registrationNumber, "registrationNumberGroupIdentifier", group, "auditWho", "tester");
	}

	String create(String registrationNumber) {
		// Fails the test unless the status is 201, then reads the identifier from the JSON body.
		return post("", creationRequest(registrationNumber)).statusCode(201).extract().path("identifier");
	}

	long count(String column, String value) {
		// The field name is joined into the query text, so it must name an Identity field, as the
		// Identity.FIELD_ constants do.
		return entityManager.createQuery("SELECT COUNT(t) FROM Identity t WHERE t." + column + " = :value", Long.class).setParameter("value", value).getSingleResult();
	}

	@Test
	void createStoresTheIdentity() {
		String number = newRegistrationNumber();
		String identifier = post("", Map.of("emailAddress", number + "@example.ci", "registrationNumber", number, "registrationNumberGroupIdentifier", group,
				"genderIdentifier", masculine, "firstName", "Kouassi", "lastNames", "Jean Marc", "birthDate", "1990-05-12", "auditWho", "tester"))
			.statusCode(201).body("message", equalTo("L'identité a été créée")).extract().path("identifier");
		Identity identity = entityManager.find(Identity.class, identifier);
		assertEquals(List.of(number + "@example.ci", number, group, masculine, "Kouassi", "Jean Marc", LocalDate.of(1990, 5, 12)),
				List.of(identity.emailAddress, identity.registrationNumber, identity.registrationNumberGroup.identifier, identity.gender.identifier,
						identity.firstName, identity.lastNames, identity.birthDate));
		// The audit takes who from auditWho, with functionality CREATION_IDENTITE and what
		// CREATION.
		assertEquals(List.of("CREATION_IDENTITE", "tester", "CREATION"), List.of(identity.audit.functionality, identity.audit.who, identity.audit.what));
	}

	@Test
	void createAnswersAllInputProblemsTogether() {
		// No email, no number, an unknown gender and no auditWho give all three messages in this
		// order, in one answer.
		post("", Map.of("genderIdentifier", "inconnu")).statusCode(400).body("$", contains("L'addresse email ou le matricule est obligatoire",
				"Le genre est inconnu", "L'auteur de l'audit est obligatoire"));
		// Requiring the group identifier only arises once a registration number is given.
		post("", Map.of("registrationNumber", "123456A", "auditWho", "tester")).statusCode(400)
			.body("$", contains("L'identifiant du groupe matricule est obligatoire"));
		// An unknown group is named between << and >> in its message.
		post("", Map.of("registrationNumber", "123456A", "registrationNumberGroupIdentifier", "inconnu", "auditWho", "tester")).statusCode(400)
			.body("$", contains("Le groupe matricule <<inconnu>> n'existe pas"));
	}

	@Test
	void createIsRefusedByTheUniqueConstraints() {
		String email = newRegistrationNumber() + "@example.ci";
		Map<String, String> emailOnly = Map.of("emailAddress", email, "auditWho", "tester");
		String identifier = post("", emailOnly).statusCode(201).extract().path("identifier");
		// An identity given only an email is stored without any group.
		assertNull(entityManager.find(Identity.class, identifier).registrationNumberGroup);
		// Only a status other than 201 is checked; the count of one then shows no second row was
		// stored.
		post("", emailOnly).statusCode(not(201));
		assertEquals(1, count(Identity.FIELD_EMAIL_ADDRESS, email));

		String number = newRegistrationNumber();
		create(number);
		post("", creationRequest(number)).statusCode(not(201));
		assertEquals(1, count(Identity.FIELD_REGISTRATION_NUMBER, number));
	}

	@Test
	void getIdentifiersByRegistrationNumbersAnswersThoseOfTheGroup() {
		String first = newRegistrationNumber(), second = newRegistrationNumber();
		String firstIdentifier = create(first), secondIdentifier = create(second);
		// 000000Z matches nothing and is dropped, so exactly the two created identifiers come
		// back, each paired with its own registration number.
		post("/identifiants-par-matricules", Map.of("registrationNumberGroupIdentifier", group, "registrationNumbers", List.of(first, second, "000000Z"), "auditWho", "tester"))
			.statusCode(200).body("identifier", containsInAnyOrder(firstIdentifier, secondIdentifier))
			.body("find { it.identifier == '" + firstIdentifier + "' }.registrationNumber", equalTo(first));
	}

	@Test
	void getByIdentifiersLeavesUnknownOnesOut() {
		String number = newRegistrationNumber();
		String identifier = post("", Map.of("emailAddress", number + "@example.ci", "registrationNumber", number, "registrationNumberGroupIdentifier", group,
				"firstName", "Kone", "lastNames", "Awa", "auditWho", "tester")).statusCode(201).extract().path("identifier");
		// The entry must equal this map exactly. Because null fields are left out of the JSON,
		// only the five filled fields may appear, and "inconnu" gives no entry.
		post("/par-identifiants", Map.of("identifiers", List.of(identifier, "inconnu"), "auditWho", "tester")).statusCode(200)
			.body("$", contains(Map.of("identifier", identifier, "emailAddress", number + "@example.ci", "registrationNumber", number, "firstName", "Kone", "lastNames", "Awa")));
	}

	@Test
	void getAllRegistrationNumbersAnswersEveryNumberOfTheGroup() {
		create(newRegistrationNumber());
		Map<String, String> expected = new HashMap<>();
		// The expected pairs come from the database, since earlier tests in the run add numbers to
		// the same group.
		entityManager.createQuery("SELECT t FROM Identity t WHERE t.registrationNumberGroup.identifier = :group AND t.registrationNumber IS NOT NULL", Identity.class)
			.setParameter("group", group).getResultList().forEach(identity -> expected.put(identity.identifier, identity.registrationNumber));
		// Extracts the whole JSON array as a list of maps, one per identity.
		List<Map<String, String>> answered = post("/matricules", Map.of("registrationNumberGroupIdentifier", group, "auditWho", "tester"))
				.statusCode(200).extract().path("$");
		Map<String, String> actual = new HashMap<>();
		answered.forEach(row -> actual.put(row.get("identifier"), row.get("registrationNumber")));
		assertEquals(expected, actual);
	}

	@Test
	void readsRejectInvalidInput() {
		// An empty group identifier and an empty number list each give their own message, in one
		// answer.
		post("/identifiants-par-matricules", Map.of("registrationNumberGroupIdentifier", "", "registrationNumbers", List.of(), "auditWho", "tester"))
			.statusCode(400).body("$", contains("L'identifiant du groupe matricule est obligatoire", "Un matricule est au moins obligatoire"));
		post("/par-identifiants", Map.of("identifiers", List.of(), "auditWho", "tester")).statusCode(400).body("$", contains("Un identifiant est au moins obligatoire"));
		// With no body the request is null, so only that message comes back and no field is
		// checked.
		given().contentType(ContentType.JSON).post("/identites/matricules").then().statusCode(400).body("$", contains("La requête est obligatoire"));
	}
}
