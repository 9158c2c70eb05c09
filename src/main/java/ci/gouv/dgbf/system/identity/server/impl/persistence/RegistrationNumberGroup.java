/*
 * Registration number group entity stored in TA_GROUPE_MATRICULE, with identifier, code, name and
 * audit from the base class and a required pattern string. IdentityBusiness loads it by identifier
 * to validate requests, and each Identity may refer to one. The overrides only cast the inherited
 * result, so chained calls keep this type.
 */
package ci.gouv.dgbf.system.identity.server.impl.persistence;

import ci.gouv.dgbf.extension.server.persistence.entity.AbstractIdentifiableCodableNamableAuditable;
import ci.gouv.dgbf.extension.server.persistence.entity.embeddable.Audit;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Table;
import jakarta.validation.constraints.NotNull;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

@Entity(name = RegistrationNumberGroup.ENTITY_NAME)
@Table(name = RegistrationNumberGroup.TABLE_NAME)
public class RegistrationNumberGroup extends AbstractIdentifiableCodableNamableAuditable implements Serializable {

	/**
	 * Required twice: bean validation checks it where it runs, and the column is declared NOT NULL
	 * for the generated schema.
	 */
	@NotNull
	@Column(name=COLUMN_REGISTRATION_NUMBER_PATTERN,nullable = false)
	@Getter @Setter @Accessors(chain = true)
	public String registrationNumberPattern;
	
	@Override
	public RegistrationNumberGroup generateIdentifier() {
		return (RegistrationNumberGroup) super.generateIdentifier();
	}
	
	@Override
	public RegistrationNumberGroup setCode(String code) {
		return (RegistrationNumberGroup) super.setCode(code);
	}
	
	@Override
	public RegistrationNumberGroup setName(String name) {
		return (RegistrationNumberGroup) super.setName(name);
	}
	
	@Override
	public RegistrationNumberGroup setAudit(Audit audit) {
		return (RegistrationNumberGroup) super.setAudit(audit);
	}

	/**
	 * Java field name of registrationNumberPattern, for query paths; it must follow any rename of
	 * that field.
	 */
	public static final String FIELD_REGISTRATION_NUMBER_PATTERN = "registrationNumberPattern";
	
	public static final String ENTITY_NAME = "RegistrationNumberGroup";
	public static final String TABLE_NAME = "TA_GROUPE_MATRICULE";
	
	public static final String COLUMN_REGISTRATION_NUMBER_PATTERN = "MOTIF_MATRICULE";
}
