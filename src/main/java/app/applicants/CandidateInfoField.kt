/*
 * Turns one ApplicationDetail into the ordered list of rows shown in a candidate info panel.
 * buildFields checks each part of the detail in a fixed sequence and appends a row only when that
 * part has data. First come the drill rows: status, social links, files, Q&A, attachments, other
 * jobs, duplicates and moves. Then comes one header row, which is the only row always added. Info
 * rows follow it: phone, email, address, source, salary, start date, website, education and
 * referrals. Each row carries display text and an icon, and optionally a HistoryEventType with
 * key/value pairs for whatever handles a tap on it.
 */
package app.applicants

import android.content.Context
import app.util.DateUtils
import hiring.AppStrings
import hiring.IconRes
import com.syrero.android.models.ats.ApplicationDetail
import com.syrero.hiring_library.candidates.candidateDetail.info.moved.MovementDirection

/**
 * One panel row. type separates drill rows, the header and info rows; label and value are the
 * display text. action together with actionValues describes what a tap should open, as named
 * string keys paired with loosely typed values. shouldTintIcon defaults to true and buildFields
 * turns it off only for the LinkedIn and Twitter rows; shouldBoldLabel is set only on the status
 * row. action is the only var, so it can be changed after construction, and data class equality
 * compares all eight properties.
 */
data class CandidateInfoField(val type: InfoPanelType,
                                       val label: String? = null,
                                       val value: String? = null,
                                       val icon: Int? = null,
                                       val shouldTintIcon: Boolean? = true,
                                       val shouldBoldLabel: Boolean = false,
                                       var action: HistoryEventType? = null,
                                       val actionValues: List<Pair<String, Any?>>? = null
) {
    companion object CandidateInfoFieldFactory {

        /**
         * Reads every visible string through context, so labels follow the current locale except
         * the file-row labels, which are literal text. The order of the blocks below is the order
         * of the returned rows, because each block only appends.
         */
        fun buildFields(applicationDetail: ApplicationDetail,
                        context: Context): List<CandidateInfoField> {
            // Collects rows in display order; handed back as a read-only copy at the end.
            var fields = ArrayList<CandidateInfoField>()

            //Status
            applicationDetail.status?.let { statusInfo ->
                buildString {
                    // Builds "<status changed> [<changed by> <user name> ][<time since change>]",
                    // where each optional part is added only when its source is non-null. With
                    // neither a user nor a date, the text is just the status-changed string plus a
                    // trailing space.
                    append("${context.getString(AppStrings.status_changed)} ")
                    statusInfo.changedByUser?.let { user ->
                        append("${context.getString(AppStrings.changed_by)} ${user.displayName} ")
                    }
                    statusInfo.dateChanged?.let { date ->
                        append(DateUtils.formatTimeBeforeWithCount(date, context))
                    }
                }.let { statusText ->

                    // Build a list of Pairs for the action data
                    buildList {
                        // The status row's tap data: application id, applicant first name and
                        // status id. The last two may be null, which the Pair<String, Any?> type
                        // allows.
                        add(Pair("app_id_key", applicationDetail.id))
                        add(Pair("first_name_key", applicationDetail.applicant?.firstName))
                        add(Pair("status_id_key", applicationDetail.status?.id))
                    }.toList().let { actionData ->
                        fields.add(CandidateInfoField(InfoPanelType.DRILL,
                                                      label = statusInfo.label,
                                                      value = statusText,
                                                      icon = IconRes.ic_status,
                                                      shouldBoldLabel = true,
                                                      action = HistoryEventType.STATUS,
                                                      actionValues = actionData))
                    }

                }
            }

            // Added only when the applicant has a LinkedIn URL. The row has a label but no value,
            // so the URL travels only in actionValues. Its icon keeps its own colors because
            // tinting is off.
            applicationDetail.applicant?.linkedinUrl?.let { linkedinUrl ->
                fields.add(CandidateInfoField(InfoPanelType.DRILL,
                                              label = context.getString(AppStrings.linkedin),
                                              icon = IconRes.ic_linkedin,
                                              shouldTintIcon = false,
                                              action = HistoryEventType.LINKEDIN,
                                              actionValues = listOf(Pair("linked_in_key", linkedinUrl))))
            }

            // Same shape as the LinkedIn row, keyed by the Twitter username instead of a URL.
            applicationDetail.applicant?.twitterUsername?.let { twitterUsername ->
                fields.add(CandidateInfoField(InfoPanelType.DRILL,
                                              label = context.getString(AppStrings.twitter),
                                              icon = IconRes.ic_twitter,
                                              shouldTintIcon = false,
                                              action = HistoryEventType.TWITTER,
                                              actionValues = listOf(Pair("twitter_key", twitterUsername))))
            }


            /**
             * Resume/Combined
             * Resume
             * Cover Page
             */
            when {
                // At most one file row is added because when stops at the first matching branch.
                // If both ids are present, the combined row wins. For example, a resume id with a
                // null cover letter id falls to the "Resume" branch, and with both null no file
                // row appears. All three branches share the RESUME action and icon, so the handler
                // tells them apart only by which keys are in actionValues.
                applicationDetail.resumeFile?.id != null && applicationDetail.coverLetterFile?.id != null -> {
                    val actionData = buildList {
                        add(Pair("app_id_key", applicationDetail.id))
                        // The whole file objects are passed, not just their ids, so the handler
                        // gets everything the detail holds about each file.
                        add(Pair("resume_file_key", applicationDetail.resumeFile))
                        add(Pair("cover_page_file", applicationDetail.coverLetterFile))
                    }.toList()
                    fields.add(CandidateInfoField(InfoPanelType.DRILL,
                                                  label = "Resume + Cover Letter",
                                                  icon = IconRes.ic_resume,
                                                  action = HistoryEventType.RESUME,
                                                  actionValues = actionData))
                }
                applicationDetail.resumeFile?.id != null -> {
                    val actionData = buildList {
                        add(Pair("app_id_key", applicationDetail.id))
                        add(Pair("resume_file_key", applicationDetail.resumeFile))
                    }.toList()
                    fields.add(CandidateInfoField(InfoPanelType.DRILL,
                                                  label = "Resume",
                                                  icon = IconRes.ic_resume,
                                                  action = HistoryEventType.RESUME,
                                                  actionValues = actionData))

                }
                applicationDetail.coverLetterFile?.id != null -> {
                    val actionData = buildList {
                        add(Pair("app_id_key", applicationDetail.id))
                        add(Pair("cover_page_file", applicationDetail.coverLetterFile))
                    }.toList()
                    fields.add(CandidateInfoField(InfoPanelType.DRILL,
                                                  label = "Cover Letter",
                                                  icon = IconRes.ic_resume,
                                                  action = HistoryEventType.RESUME,
                                                  actionValues = actionData))
                }
            }


            /**
             * Question and Answers
             */
            applicationDetail.questionsAndAnswers?.let { qaList ->
                if (qaList.isNotEmpty()) {
                    // The label shows the item count in parentheses; for example, three entries
                    // give "<questions and answers> (3)". An empty list adds no row, and the full
                    // list is passed under "qa_id".
                    val qaCount = qaList.count()
                    fields.add(CandidateInfoField(InfoPanelType.DRILL,
                                                  label = "${context.getString(AppStrings.questions_and_answers)} ($qaCount)",
                                                  icon = IconRes.ic_questions,
                                                  action = HistoryEventType.QUESTIONS,
                                                  actionValues = listOf(Pair("qa_id", applicationDetail.questionsAndAnswers))))

                }
            }

            /**
             * Attachments
             */
            applicationDetail.attachments?.let { attachmentsList ->
                if (attachmentsList.isNotEmpty()) {
                    // Same pattern as Q&A: an empty list adds nothing, and otherwise the label
                    // reads "<attachments> (n)" and the list itself goes into actionValues.
                    val attachmentsCount = attachmentsList.count()
                    val attachmentsTitle = "${context.getString(AppStrings.attachments)} ($attachmentsCount)"
                    fields.add(CandidateInfoField(InfoPanelType.DRILL,
                                                  label = attachmentsTitle,
                                                  icon = IconRes.ic_attachments,
                                                  action = HistoryEventType.ATTACHMEMTS,
                                                  actionValues = listOf(Pair("attachments_key", applicationDetail.attachments))))

                }
            }

            /**
             * Also considered for other jobs
             */
            applicationDetail.alsoConsideredForCount?.let { acc ->
                acc.toInt().let {
                    // A count of zero or less adds no row. A count of 1 picks the singular job
                    // string and 2 or more the plural, so a count of 2 gives "<also considered
                    // for> 2 <jobs>". Everything goes into the label; the row has no value.
                    if (it > 0) {
                        val jobSpecification = context.getString(if (it > 1) AppStrings.jobs else AppStrings.job)
                        val jobText = "${it} ${jobSpecification}"
                        fields.add(CandidateInfoField(InfoPanelType.DRILL,
                                                      label = "${context.getString(AppStrings.also_considered_for)} $jobText",
                                                      icon = IconRes.ic_also_considered,
                                                      action = HistoryEventType.ALSO_CONSIDERED,
                                                      actionValues = listOf(Pair("app_id_key", applicationDetail.id))))
                    }
                }

            }

            /**
             * Duplicate applications
             */
            applicationDetail.duplicateApplicationCount?.let { dac ->
                val duplicateApplicantCount = dac.toInt().let {
                    // This let yields either the description text or null, and the row is added
                    // only for non-null text. Exactly 1 uses the singular application string. With
                    // a first name and a count of 2 the text is "<first name> <duplicate text> 2
                    // <applications>"; with a null first name, both the name and its trailing
                    // space are dropped.
                    if (it > 0) {
                        val jobSpecification = context.getString(if (it == 1) AppStrings.application else AppStrings.applications)
                        val applicationsText = "${it} ${jobSpecification}"
                        "${applicationDetail.applicant?.firstName?.let { "$it " }.orEmpty()}${context.getString(AppStrings.duplicate_applicant_text)} $applicationsText"
                    } else {
                        null
                    }
                }
                // Unlike the also-considered row, the label here is a fixed heading and the
                // computed sentence goes into value.
                duplicateApplicantCount?.let { duplicateApplicanText ->
                    fields.add(CandidateInfoField(InfoPanelType.DRILL,
                                                  label = context.getString(AppStrings.duplicate_application),
                                                  value = duplicateApplicanText,
                                                  icon = IconRes.ic_duplicate,
                                                  action = HistoryEventType.DUPLICATE,
                                                  actionValues = listOf(Pair("app_id_key", applicationDetail.id))))
                }


            }

            /**
             * Moved From
             */
            applicationDetail.movedFrom?.let { movedFrom ->
                movedFrom.job?.let { movedFromJob ->
                    movedFromJob.title?.let { movedFromJobGf ->
                        val actionData = buildList {
                            // Shows a row only when movedFrom, its job and the job's title are all
                            // non-null. The MovementDirection pair lets the MOVED action, shared
                            // with the Moved To row, know which direction was tapped.
                            add(Pair("app_id_key", applicationDetail.id))
                            add(Pair("movement_type_key", MovementDirection.MovedFrom))
                        }.toList()
                        fields.add(CandidateInfoField(InfoPanelType.DRILL,
                                                      label = "${context.getString(AppStrings.moved_from)} ${movedFromJobGf.label}",
                                                      icon = IconRes.ic_moved,
                                                      action = HistoryEventType.MOVED,
                                                      actionValues = actionData))

                    }
                }
            }

            /**
             * Moved To
             */
            applicationDetail.movedTo?.let { movedTo ->
                movedTo.job?.let { movedToJob ->
                    movedToJob.title?.let { movedToJobGf ->
                        val actionData = buildList {
                            // Mirror of the Moved From block, differing only in the direction
                            // value and the label string.
                            add(Pair("app_id_key", applicationDetail.id))
                            add(Pair("movement_type_key", MovementDirection.MovedTo))
                        }.toList()
                        fields.add(CandidateInfoField(InfoPanelType.DRILL,
                                                      label = "${context.getString(AppStrings.moved_to)} ${movedToJobGf.label}",
                                                      icon = IconRes.ic_moved,
                                                      action = HistoryEventType.MOVED,
                                                      actionValues = actionData))
                    }
                }
            }


            /**
             * Header
             */
            fields.add(CandidateInfoField(InfoPanelType.HEADER, context.getString(AppStrings.info_header)))

            /**
             * Adding data fields in order
             * Phone
             */
            applicationDetail.applicant?.let { appInfo ->
                appInfo.phoneNumber?.let { phoneNumber ->
                    fields.add(CandidateInfoField(InfoPanelType.INFO,
                                                  label = context.getString(AppStrings.phone),
                                                  value = phoneNumber,
                                                  icon = IconRes.ic_phone,
                                                  action = HistoryEventType.PHONE))
                }
            }

            /**
             * Email
             */
            applicationDetail.applicant?.let { appInfo ->
                appInfo.email?.let { emailAddress ->
                    fields.add(CandidateInfoField(InfoPanelType.INFO,
                                                  label = context.getString(AppStrings.email),
                                                  value = emailAddress,
                                                  icon = IconRes.ic_email,
                                                  action = HistoryEventType.EMAIL))
                }
            }

            /**
             * Location
             */
            applicationDetail.applicant?.let { appInfo ->
                appInfo.address?.let { addressInfo ->
                    val address = buildString {
                        // Assembles a multi-line address such as "<line1>\n<line2>\n<city>,
                        // <state> <zip>\n<country>", skipping each null part along with its
                        // separator or newline.
                        addressInfo.addressLine1?.let { line ->
                            append("$line\n")
                        }
                        addressInfo.addressLine2?.let { line ->
                            append("$line\n")
                        }
                        addressInfo.city?.let { city ->
                            append("$city, ")
                        }
                        addressInfo.state?.let { state ->
                            append(state)
                        }
                        addressInfo.zipcode?.let { code ->
                            append(" $code")
                        }
                        // Inside buildString, toString() returns the text built so far. The
                        // country goes on its own line only when something precedes it, so an
                        // address holding only a country has no leading newline.
                        addressInfo.country?.let { country ->
                            if(toString().isBlank()) {
                                append(country)
                            } else {
                                append("\n$country")
                            }
                        }
                    }
                    // An address object whose parts are all null yields blank text, and then no
                    // location row is added.
                    if(!address.isBlank()) {
                        fields.add(CandidateInfoField(InfoPanelType.INFO,
                                                      label = context.getString(AppStrings.address),
                                                      value = address,
                                                      icon = IconRes.ic_location,
                                                      action = HistoryEventType.LOCATION))
                    }
                }
            }

            /**
             * Source
             */
            applicationDetail.applicant?.let { appInfo ->
                appInfo.source?.let { source ->
                    fields.add(CandidateInfoField(InfoPanelType.INFO,
                                                  label = context.getString(AppStrings.source),
                                                  value = source))
                }
            }

            /**
             * Desired Salary
             */
            applicationDetail.desiredSalary?.let { desiredSalary ->
                fields.add(CandidateInfoField(InfoPanelType.INFO,
                                              label = context.getString(AppStrings.desired_salary),
                                              value = desiredSalary))
            }

            /**
             * Available Start Date
             */
            applicationDetail.applicant?.let { applicantInfo ->
                applicantInfo.availableStartDate?.let { availableStartDate ->
                    fields.add(CandidateInfoField(InfoPanelType.INFO,
                                                  label = context.getString(AppStrings.available_start_date),
                                                  value = DateUtils.formatDayMonth(availableStartDate)))
                }
            }

            /**
             * Website
             */
            applicationDetail.applicant?.let { appInfo ->
                appInfo.websiteUrl?.let { website ->
                    fields.add(CandidateInfoField(InfoPanelType.INFO,
                                                  label = context.getString(AppStrings.website),
                                                  value = website, action = HistoryEventType.WEBSITE,
                                                  actionValues = listOf( Pair("web_key", website))))
                }
            }

            /**
             * Education Level
             */
            applicationDetail.applicant?.let { appInfo ->
                appInfo.education?.let { education ->
                    education.level?.label?.let { level ->
                        fields.add(CandidateInfoField(InfoPanelType.INFO,
                                                      label = context.getString(AppStrings.education_level),
                                                      value = level))
                    }
                }
            }

            /**
             * Education Institution
             */
            applicationDetail.applicant?.let { appInfo ->
                appInfo.education?.let { education ->
                    education.institution?.let { institution ->
                        fields.add(CandidateInfoField(InfoPanelType.INFO,
                                                      label = context.getString(AppStrings.institution),
                                                      value = institution))
                    }
                }
            }

            /**
             * Referred by
             */
            applicationDetail.referredBy?.let { referredBy ->
                fields.add(CandidateInfoField(InfoPanelType.INFO,
                                              label = context.getString(AppStrings.referred_by),
                                              value = referredBy))
            }

            /**
             * Reference(s)
             */
            applicationDetail.applicationReferences?.let { references ->
                fields.add(CandidateInfoField(InfoPanelType.INFO,
                                              label = context.getString(AppStrings.references),
                                              value = references))
            }

            // Returns a read-only list, so callers cannot append to the builder's ArrayList.
            return fields.toList()
        }

    }

}
