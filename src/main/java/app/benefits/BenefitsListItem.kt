package app.benefits

/**
 * One row of the benefits list: a plan header ([EmployeeBenefitsHeaderItem]) or one of its values
 * ([EmployeeBenefitsValueItem]).
 */
interface BenefitsListItem
