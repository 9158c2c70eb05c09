/*
 * Checks the reference data stored by the /application/initialiser-base-de-donnees endpoint. It
 * also checks the two plain-text endpoints that answer the M gender and FP group identifiers. It
 * holds the seeding and code-lookup helpers that IdentityServiceTest uses too.
 */
package ci.gouv.dgbf.system.identity.server.impl;

import static io.restassured.RestAssured.given;
import static org.hamcrest.Matchers.equalTo;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import ci.gouv.dgbf.system.identity.server.impl.persistence.Gender;
import ci.gouv.dgbf.system.identity.server.impl.persistence.RegistrationNumberGroup;

import io.quarkus.test.junit.QuarkusTest;
import io.restassured.http.ContentType;

import jakarta.inject.Inject;
import jakarta.persistence.EntityManager;

import java.util.List;

import org.junit.jupiter.api.Test;

@QuarkusTest
class ReferenceDataTest {

	static final String SEEDER = "seeder";
	/**
	 * Shared by every test class in the JVM, and only read or set inside the synchronized method.
	 */
	static boolean seeded;

	@Inject EntityManager entityManager;

	/**
	 * The test database is made anew at each run, and a second seeding would store the rows again.
	 */
	static synchronized void initialiseDatabase() {
		if(!seeded)
			given().queryParam("auditWho", SEEDER).post("/application/initialiser-base-de-donnees").then().statusCode(204);
		seeded = true;
	}

	static String identifierOfCode(EntityManager entityManager, String entityName, String code) {
		// getSingleResult throws when no row, or more than one row, has the code.
		return entityManager.createQuery("SELECT t.identifier FROM " + entityName + " t WHERE t.code = :code", String.class).setParameter("code", code).getSingleResult();
	}

	@Test
	void initialiseDatabaseStoresGendersAndPublicFunctionGroup() {
		initialiseDatabase();
		List<Gender> genders = entityManager.createQuery("SELECT t FROM Gender t ORDER BY t.code DESC", Gender.class).getResultList();
		// Sorting codes in descending order puts M before F.
		assertEquals(List.of("M:Masculin", "F:Féminin"), genders.stream().map(gender -> gender.code + ":" + gender.name).toList());
		// getSingleResult also proves that exactly one group was stored.
		RegistrationNumberGroup group = entityManager.createQuery("SELECT t FROM RegistrationNumberGroup t", RegistrationNumberGroup.class).getSingleResult();
		assertEquals("FP:Fonction publique:[0-9]{6}[A-Z]", group.code + ":" + group.name + ":" + group.registrationNumberPattern);
		// Each seeded row must carry a generated identifier and a creation audit by the seeder.
		for(var row : List.of(genders.get(0), genders.get(1), group)) {
			assertNotNull(row.identifier);
			assertEquals(SEEDER, row.audit.who);
			assertEquals("CREATION", row.audit.what);
			assertNotNull(row.audit.functionality);
			assertNotNull(row.audit.when);
		}
	}

	@Test
	void getMasculineIdentifierAnswersTheMasculineRow() {
		initialiseDatabase();
		// The body is {} because the endpoint consumes JSON and its request type has no fields.
		given().contentType(ContentType.JSON).body("{}").post("/genres/identifiant-masculin")
			.then().statusCode(200).body(equalTo(identifierOfCode(entityManager, "Gender", "M")));
	}

	@Test
	void getPublicFunctionIdentifierAnswersTheFpRow() {
		initialiseDatabase();
		given().contentType(ContentType.JSON).body("{}").post("/groupes-matricules/identifiant-fonction-publique")
			.then().statusCode(200).body(equalTo(identifierOfCode(entityManager, "RegistrationNumberGroup", "FP")));
	}
}
