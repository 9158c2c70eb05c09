/*
 * Identity entity stored in TA_IDENTITE: a unique email, a registration number within a
 * registration group, names, gender and birth date, plus identifier and audit from the base class.
 * It also holds the names and JPQL text of three named queries that IdentityPersistence runs; each
 * returns rows of selected columns rather than entities. Lombok generates chained getters and
 * setters, while the business layer also writes the public fields directly.
 */
package ci.gouv.dgbf.system.identity.server.impl.persistence;

import ci.gouv.dgbf.extension.server.persistence.entity.AbstractIdentifiableAuditable;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.NamedQueries;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.Table;
import jakarta.persistence.UniqueConstraint;

import java.io.Serializable;
import java.time.LocalDate;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

/**
 * The same registration number may appear in different groups but only once per group;
 * IdentityPersistence relies on this when it keys a map by registration number for one group.
 */
@Entity(name = Identity.ENTITY_NAME)
@Table(name = Identity.TABLE_NAME
	,uniqueConstraints = {@UniqueConstraint(columnNames = { Identity.COLUMN_REGISTRATION_NUMBER_GROUP, Identity.COLUMN_REGISTRATION_NUMBER})}
)
@NamedQueries(value = {
		@NamedQuery(name = Identity.QUERY_READ_IDENTIFIERS_BY_REGISTRATION_NUMBERS_IDENTIFIER,query = Identity.QUERY_READ_IDENTIFIERS_BY_REGISTRATION_NUMBERS_VALUE),
		@NamedQuery(name = Identity.QUERY_READ_BY_IDENTIFIERS_IDENTIFIER,query = Identity.QUERY_READ_BY_IDENTIFIERS_VALUE),
		@NamedQuery(name = Identity.QUERY_READ_ALL_REGISTRATION_NUMBERS_IDENTIFIER,query = Identity.QUERY_READ_ALL_REGISTRATION_NUMBERS_VALUE),
})
@Getter
@Setter
@Accessors(chain = true)
public class Identity extends AbstractIdentifiableAuditable implements Serializable {

	// Unique across all identities; creation does not look the email up first, so a duplicate is
	// refused by the database constraint at persist or commit.
	@Column(name=COLUMN_EMAIL_ADDRESS,unique = true)
	public String emailAddress;
	
	@Column(name=COLUMN_REGISTRATION_NUMBER)
	public String registrationNumber;
	
	// Nullable link: creation leaves it null when no registration number is given.
	@ManyToOne @JoinColumn(name = COLUMN_REGISTRATION_NUMBER_GROUP)
	public RegistrationNumberGroup registrationNumberGroup;
	
	@Column(name=COLUMN_FIRST_NAME)
	public String firstName;
	
	@Column(name=COLUMN_LAST_NAMES)
	public String lastNames;
	
	@ManyToOne @JoinColumn(name = COLUMN_GENDER)
	public Gender gender;
	
	@Column(name=COLUMN_BIRTH_DATE)
	public LocalDate birthDate;
	
	// Java field names for JPQL or criteria paths; they must follow any rename of the fields
	// above.
	public static final String FIELD_EMAIL_ADDRESS = "emailAddress";
	public static final String FIELD_REGISTRATION_NUMBER = "registrationNumber";
	public static final String FIELD_REGISTRATION_NUMBER_GROUP = "registrationNumberGroup";
	public static final String FIELD_FIRST_NAME = "firstName";
	public static final String FIELD_LAST_NAMES = "lastNames";
	public static final String FIELD_GENDER = "gender";
	public static final String FIELD_BIRTH_DATE = "birthDate";
	
	public static final String ENTITY_NAME = "Identity";
	public static final String TABLE_NAME = "TA_IDENTITE";
	
	// Database column names used by the mappings above and by the unique constraint.
	public static final String COLUMN_EMAIL_ADDRESS = "ADRESSE_EMAIL";
	public static final String COLUMN_REGISTRATION_NUMBER = "MATRICULE";
	public static final String COLUMN_REGISTRATION_NUMBER_GROUP = "GROUPE_MATRICULE";
	public static final String COLUMN_FIRST_NAME = "NOM";
	public static final String COLUMN_LAST_NAMES = "PRENOMS";
	public static final String COLUMN_GENDER = "GENRE";
	public static final String COLUMN_BIRTH_DATE = "DATE_NAISSANCE";
	
	
	/* Named queries*/

	public static final String QUERY_READ_IDENTIFIERS_BY_REGISTRATION_NUMBERS_IDENTIFIER = "Identity.readIdentifiersByRegistrationNumbers";
	// Returns identifier and registration number pairs, in that order, for one group restricted to
	// the listed numbers; validation rejects an empty list before this runs.
	public static final String QUERY_READ_IDENTIFIERS_BY_REGISTRATION_NUMBERS_VALUE = "SELECT t.identifier,t.registrationNumber FROM Identity t WHERE t.registrationNumberGroup.identifier = :registrationNumberGroupIdentifier AND t.registrationNumber IN :registrationNumbers";
	
	public static final String QUERY_READ_BY_IDENTIFIERS_IDENTIFIER = "Identity.readByIdentifiers";
	// Selects five columns, identifier, email, registration number, first name and last names,
	// which IdentityPersistence.getByIdentifiers reads by index; any added or reordered column
	// must be mirrored there.
	public static final String QUERY_READ_BY_IDENTIFIERS_VALUE = "SELECT t.identifier,t.emailAddress,t.registrationNumber,t.firstName,t.lastNames FROM Identity t WHERE t.identifier IN :identifiers";
	
	public static final String QUERY_READ_ALL_REGISTRATION_NUMBERS_IDENTIFIER = "Identity.readAllRegistrationNumbers";
	// Rows without a registration number are excluded, so every returned number can serve as a map
	// key.
	public static final String QUERY_READ_ALL_REGISTRATION_NUMBERS_VALUE = "SELECT t.identifier,t.registrationNumber FROM Identity t WHERE t.registrationNumberGroup.identifier = :registrationNumberGroupIdentifier AND t.registrationNumber IS NOT NULL ORDER BY t.registrationNumber ASC";
}
