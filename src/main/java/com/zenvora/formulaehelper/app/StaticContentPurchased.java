/*
 * Builds, once at class load, a fixed in-memory catalogue of six cheat-sheet tabs: algebra,
 * trigonometry, geometry, calculus, analytic geometry and applied mathematics. Each tab is a
 * Section that holds an ordered list of SubSection entries and an int array with one flag per
 * entry. A 0 flag marks a group heading built without an HTML path. A 1 flag marks a topic that
 * carries an icon and an asset HTML path. The static block fills the shared list in tab order, and
 * getTabSections hands that same list to callers.
 */
package com.zenvora.formulaehelper.app;

import com.zenvora.formulaehelper.R;
import com.zenvora.formulaehelper.model.Section;
import com.zenvora.formulaehelper.model.SubSection;
import com.zenvora.formulaehelper.model.SubSectionContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static state and is final, so its data is reached solely through the static getter
 * after the initializer below has run.
 */
final public class StaticContentPurchased {
	private final static String PATH_FOLDER_HTML = "file:///android_asset/html/%s/";
	/**
	 * Tabs in insertion order: algebra at index 0 through applied mathematics at index 5. It is
	 * filled only by the static block and returned as is by getTabSections, so it is the one list
	 * every caller shares.
	 */
	private static final List<Section> tabSections = new ArrayList<Section>();

	static {
		/* Algebra cheet-sheet data */
		int [] structureAlgebraCheatSheet = {0,1,1,1,1,1,1,0,1,1,1,0,1,1,0,1,
								1,1,1,0,1,1,1};
		// The flag array above lines up entry by entry with this list. It has 23 flags for the 23
		// adds below: groups of 7, 4, 3, 5 and 4 entries, each group opening with a 0. Inserting
		// or removing an entry here without changing the flag at the same position would shift
		// every later flag onto the wrong entry.
		List<SubSection> algebraCheatSheet = new SubSectionContainer();
		// The opening heading of the algebra list. Unlike the other headings, which pass
		// R.drawable.ic_launcher, it passes the literal 0 as its third argument. Like every entry
		// in this file, it passes the same string resource as both of its first two arguments.
		algebraCheatSheet.add(
				new SubSection(R.string.acs_basic_properties_and_facts,
								R.string.acs_basic_properties_and_facts,0));
		// Topic entries use the four-argument constructor: string resource twice, a drawable whose
		// suffix mirrors the page number (icc_1_1_1 with 1.1.1.html), and the prefixed asset path.
		// These are the positions flagged 1 in the structure array.
		algebraCheatSheet.add(
				new SubSection(R.string.acs_bpaf_arithmetic_operations,
								R.string.acs_bpaf_arithmetic_operations,
								R.drawable.icc_1_1_1,
								PATH_FOLDER_HTML+"1.1.1.html"));
		algebraCheatSheet.add(
				new SubSection(R.string.acs_bpaf_exponent_properties,
								R.string.acs_bpaf_exponent_properties,
								R.drawable.icc_1_1_2,
								PATH_FOLDER_HTML+"1.1.2.html"));
		// Page numbers within a group need not be consecutive. This group jumps from 1.1.2 to
		// 1.1.5 and later to 1.1.8. Only list position matters for the flag array, not the numbers
		// in the file names.
		algebraCheatSheet.add(
				new SubSection(R.string.acs_bpaf_properties_of_absolute_value,
								R.string.acs_bpaf_properties_of_absolute_value,
								R.drawable.icc_1_1_5,
								PATH_FOLDER_HTML+"1.1.5.html"));
		algebraCheatSheet.add(
				new SubSection(R.string.acs_bpaf_logarithms_and_log_properties,
								R.string.acs_bpaf_logarithms_and_log_properties,
								R.drawable.icc_1_1_8,
								PATH_FOLDER_HTML+"1.1.8.html"));
		algebraCheatSheet.add(
				new SubSection(R.string.acs_bpaf_progressions,
								R.string.acs_bpaf_progressions,
								R.drawable.icc_1_1_9,
								PATH_FOLDER_HTML+"1.1.9.html"));
		algebraCheatSheet.add(
				new SubSection(R.string.acs_bpaf_constants,
								R.string.acs_bpaf_constants,
								R.drawable.icc_1_1_10,
								PATH_FOLDER_HTML+"1.1.10.html"));
		// Group headings use the three-argument constructor with no path and the launcher icon.
		// Each heading sits at a position flagged 0. Here that is index 7, the second 0 in the
		// algebra array.
		algebraCheatSheet.add(
				new SubSection(R.string.acs_factoring_and_solving,
								R.string.acs_factoring_and_solving,
								R.drawable.ic_launcher));
		algebraCheatSheet.add(
				new SubSection(R.string.acs_fas_factoring_formulas,
								R.string.acs_fas_factoring_formulas,
								R.drawable.icc_1_2_1,
								PATH_FOLDER_HTML+"1.2.1.html"));
		algebraCheatSheet.add(
				new SubSection(R.string.acs_fas_equations,
								R.string.acs_fas_equations,
								R.drawable.icc_1_2_2,
								PATH_FOLDER_HTML+"1.2.2.html"));
		algebraCheatSheet.add(
				new SubSection(R.string.acs_fas_inequalities,
								R.string.acs_fas_inequalities,
								R.drawable.icc_1_2_4,
								PATH_FOLDER_HTML+"1.2.4.html"));
		algebraCheatSheet.add(
				new SubSection(R.string.acs_functions_and_graphs,
								R.string.acs_functions_and_graphs,
								R.drawable.ic_launcher));
		algebraCheatSheet.add(
				new SubSection(R.string.acs_fag_functions,
								R.string.acs_fag_functions,
								R.drawable.icc_1_3_1,
								PATH_FOLDER_HTML+"1.3.1.html"));
		algebraCheatSheet.add(
				new SubSection(R.string.acs_fag_trigonometric_functions,
								R.string.acs_fag_trigonometric_functions,
								R.drawable.icc_1_3_2,
								PATH_FOLDER_HTML+"1.3.2.html"));
		algebraCheatSheet.add(
				new SubSection(R.string.acs_series,
								R.string.acs_series,
								R.drawable.ic_launcher));
		algebraCheatSheet.add(
				new SubSection(R.string.acs_series_properties,
								R.string.acs_series_properties,
								R.drawable.icc_1_4_1,
								PATH_FOLDER_HTML+"1.4.1.html"));
		algebraCheatSheet.add(
				new SubSection(R.string.acs_series_convergence_tests,
								R.string.acs_series_convergence_tests,
								R.drawable.icc_1_4_2,
								PATH_FOLDER_HTML+"1.4.2.html"));
		algebraCheatSheet.add(
				new SubSection(R.string.acs_series_sums,
								R.string.acs_series_sums,
								R.drawable.icc_1_4_3,
								PATH_FOLDER_HTML+"1.4.3.html"));
		algebraCheatSheet.add(
				new SubSection(R.string.acs_series_common,
								R.string.acs_series_common,
								R.drawable.icc_1_4_4,
								PATH_FOLDER_HTML+"1.4.4.html"));
		algebraCheatSheet.add(
				new SubSection(R.string.acs_complex_numbers,
								R.string.acs_complex_numbers,
								R.drawable.ic_launcher));
		algebraCheatSheet.add(
				new SubSection(R.string.acs_complex_properties,
								R.string.acs_complex_properties,
								R.drawable.icc_1_5_1,
								PATH_FOLDER_HTML+"1.5.1.html"));
		algebraCheatSheet.add(
				new SubSection(R.string.acs_complex_euler,
								R.string.acs_complex_euler,
								R.drawable.icc_1_5_2,
								PATH_FOLDER_HTML+"1.5.2.html"));
		algebraCheatSheet.add(
				new SubSection(R.string.acs_complex_operations,
								R.string.acs_complex_operations,
								R.drawable.icc_1_5_3,
								PATH_FOLDER_HTML+"1.5.3.html"));
		// Wraps the 23 algebra entries and their 23 flags with the tab title and icon. The tab
		// string resource is passed twice, matching the pattern used for the entries.
		Section sectionAlgebraCheatSheet = new Section(0,
				R.string.tab_algebra_cheat_sheet,
				R.string.tab_algebra_cheat_sheet,
				R.drawable.ic_launcher,algebraCheatSheet,
				structureAlgebraCheatSheet);
		// Added first, so the algebra tab is element 0 of tabSections.
		tabSections.add(sectionAlgebraCheatSheet);
		/* Trigonometry cheat-sheet data */
		int [] structureTriCheatSheet = {0,1,1,0,1,1,0,1,1,1};
		// The trigonometry flags {0,1,1,0,1,1,0,1,1,1} cover 10 entries in three groups of 3, 3
		// and 4. The zeros at indices 0, 3 and 6 match the three headings added below.
		List<SubSection> triCheatSheet = new SubSectionContainer();
		triCheatSheet.add(
				new SubSection(R.string.tcs_definition_of_the_trig_functions,
								R.string.tcs_definition_of_the_trig_functions,
								R.drawable.ic_launcher));
		triCheatSheet.add(
				new SubSection(R.string.tcs_dottrf_right_triangle_definition,
								R.string.tcs_dottrf_right_triangle_definition,
								R.drawable.icc_2_1_1,
								PATH_FOLDER_HTML+"2.1.1.html"));
		triCheatSheet.add(
				new SubSection(R.string.tcs_dottrf_unit_circle_definition,
								R.string.tcs_dottrf_unit_circle_definition,
								R.drawable.icc_2_1_2,
								PATH_FOLDER_HTML+"2.1.2.html"));
		// Second heading at index 3, matching the second 0 in the trigonometry flags.
		triCheatSheet.add(
				new SubSection(R.string.tcs_facts_and_properties,
								R.string.tcs_facts_and_properties,
								R.drawable.ic_launcher));
		triCheatSheet.add(
				new SubSection(R.string.tcs_fap_reduction,
								R.string.tcs_fap_reduction,
								R.drawable.icc_2_2_1,
								PATH_FOLDER_HTML+"2.2.1.html"));
		triCheatSheet.add(
				new SubSection(R.string.tcs_fap_equations,
								R.string.tcs_fap_equations,
								R.drawable.icc_2_2_2,
								PATH_FOLDER_HTML+"2.2.2.html"));
		triCheatSheet.add(
				new SubSection(R.string.tcs_formulas_and_identities,
								R.string.tcs_formulas_and_identities,
								R.drawable.ic_launcher));
		triCheatSheet.add(
				new SubSection(R.string.tcs_fai_basic_trigonometry,
								R.string.tcs_fai_basic_trigonometry,
								R.drawable.icc_2_3_1,
								PATH_FOLDER_HTML+"2.3.1.html"));
		triCheatSheet.add(
				new SubSection(R.string.tcs_fai_reverse_trigonometry,
								R.string.tcs_fai_reverse_trigonometry,
								R.drawable.icc_2_3_2,
								PATH_FOLDER_HTML+"2.3.2.html"));
		triCheatSheet.add(
				new SubSection(R.string.tcs_fai_additional_trigonometry,
								R.string.tcs_fai_additional_trigonometry,
								R.drawable.icc_2_3_3,
								PATH_FOLDER_HTML+"2.3.3.html"));
		// Builds the trigonometry tab from its 10 entries and 10 flags. The section is created
		// with 1 as its first argument.
		Section sectionTriCheatSheet = new Section(1,
				R.string.tab_trig_cheat_sheet,
				R.string.tab_trig_cheat_sheet,
				R.drawable.ic_launcher,triCheatSheet,structureTriCheatSheet);
		// Second element of tabSections.
		tabSections.add(sectionTriCheatSheet);
		/* Geometry cheat-sheet data */
		int[] structureGeometryCheatSheet = {0,1,1,1,1,1,1,1,0,1,1,1,1,1,1,0,1,1,0,1,1,1};
		// The geometry flags total 22, matching four groups: triangles with 8 entries (heading
		// plus 7 topics), quadrangles with 7, polygons with 3, and circle with 4. The zeros fall
		// at indices 0, 8, 15 and 18.
		List<SubSection> geometryCheatSheet = new SubSectionContainer();
		geometryCheatSheet.add(
				new SubSection(R.string.gcs_triangles,
								R.string.gcs_triangles,
								R.drawable.ic_launcher));
		geometryCheatSheet.add(
				new SubSection(R.string.gcs_triangles_properties,
								R.string.gcs_triangles_properties,
								R.drawable.icc_3_1_1,
								PATH_FOLDER_HTML+"3.1.1.html"));
		geometryCheatSheet.add(
				new SubSection(R.string.gcs_triangles_area,
								R.string.gcs_triangles_area,
								R.drawable.icc_3_1_2,
								PATH_FOLDER_HTML+"3.1.2.html"));
		geometryCheatSheet.add(
				new SubSection(R.string.gcs_triangles_sine,
								R.string.gcs_triangles_sine,
								R.drawable.icc_3_1_3,
								PATH_FOLDER_HTML+"3.1.3.html"));
		geometryCheatSheet.add(
				new SubSection(R.string.gcs_triangles_lines,
								R.string.gcs_triangles_lines,
								R.drawable.icc_3_1_4,
								PATH_FOLDER_HTML+"3.1.4.html"));
		geometryCheatSheet.add(
				new SubSection(R.string.gcs_triangles_equilateral,
								R.string.gcs_triangles_equilateral,
								R.drawable.icc_3_1_5,
								PATH_FOLDER_HTML+"3.1.5.html"));
		geometryCheatSheet.add(
				new SubSection(R.string.gcs_triangles_right,
								R.string.gcs_triangles_right,
								R.drawable.icc_3_1_6,
								PATH_FOLDER_HTML+"3.1.6.html"));
		geometryCheatSheet.add(
				new SubSection(R.string.gcs_triangles_arbitrary,
								R.string.gcs_triangles_arbitrary,
								R.drawable.icc_3_1_7,
								PATH_FOLDER_HTML+"3.1.7.html"));
		// Heading at index 8. Its 0 follows the seven 1 flags for the triangle topics.
		geometryCheatSheet.add(
				new SubSection(R.string.gcs_quadrangles,
								R.string.gcs_quadrangles,
								R.drawable.ic_launcher));
		geometryCheatSheet.add(
				new SubSection(R.string.gcs_quadrangles_properties,
								R.string.gcs_quadrangles_properties,
								R.drawable.icc_3_2_1,
								PATH_FOLDER_HTML+"3.2.1.html"));
		geometryCheatSheet.add(
				new SubSection(R.string.gcs_quadrangles_rectangle,
								R.string.gcs_quadrangles_rectangle,
								R.drawable.icc_3_2_2,
								PATH_FOLDER_HTML+"3.2.2.html"));
		geometryCheatSheet.add(
				new SubSection(R.string.gcs_quadrangles_square,
								R.string.gcs_quadrangles_square,
								R.drawable.icc_3_2_3,
								PATH_FOLDER_HTML+"3.2.3.html"));
		geometryCheatSheet.add(
				new SubSection(R.string.gcs_quadrangles_rhombus,
								R.string.gcs_quadrangles_rhombus,
								R.drawable.icc_3_2_4,
								PATH_FOLDER_HTML+"3.2.4.html"));
		geometryCheatSheet.add(
				new SubSection(R.string.gcs_quadrangles_parallelogram,
								R.string.gcs_quadrangles_parallelogram,
								R.drawable.icc_3_2_5,
								PATH_FOLDER_HTML+"3.2.5.html"));
		geometryCheatSheet.add(
				new SubSection(R.string.gcs_quadrangles_trapezium,
								R.string.gcs_quadrangles_trapezium,
								R.drawable.icc_3_2_6,
								PATH_FOLDER_HTML+"3.2.6.html"));
		geometryCheatSheet.add(
				new SubSection(R.string.gcs_polygons,
								R.string.gcs_polygons,
								R.drawable.ic_launcher));
		geometryCheatSheet.add(
				new SubSection(R.string.gcs_polygons_convex,
								R.string.gcs_polygons_convex,
								R.drawable.icc_3_3_1,
								PATH_FOLDER_HTML+"3.3.1.html"));
		geometryCheatSheet.add(
				new SubSection(R.string.gcs_polygons_regular,
								R.string.gcs_polygons_regular,
								R.drawable.icc_3_3_2,
								PATH_FOLDER_HTML+"3.3.2.html"));
		// Last geometry heading, at index 18. The final three flags are 1 for the sector, secants
		// and annulus pages.
		geometryCheatSheet.add(
				new SubSection(R.string.gcs_circle,
								R.string.gcs_circle,
								R.drawable.ic_launcher));
		geometryCheatSheet.add(
				new SubSection(R.string.gcs_circle_sector,
								R.string.gcs_circle_sector,
								R.drawable.icc_3_4_1,
								PATH_FOLDER_HTML+"3.4.1.html"));
		geometryCheatSheet.add(
				new SubSection(R.string.gcs_circle_secants,
								R.string.gcs_circle_secants,
								R.drawable.icc_3_4_2,
								PATH_FOLDER_HTML+"3.4.2.html"));
		geometryCheatSheet.add(
				new SubSection(R.string.gcs_circle_annulus,
								R.string.gcs_circle_annulus,
								R.drawable.icc_3_4_3,
								PATH_FOLDER_HTML+"3.4.3.html"));
		// Builds the geometry tab from 22 entries and 22 flags. The section is created with 2 as
		// its first argument, as are the three sections after it.
		Section sectionGeometryCheatSheet = new Section(2,
				R.string.tab_geometry_cheat_sheet,
				R.string.tab_geometry_cheat_sheet,
				R.drawable.ic_launcher, geometryCheatSheet,
				structureGeometryCheatSheet);
		// Third element of tabSections.
		tabSections.add(sectionGeometryCheatSheet);
		/* Calculus cheat-sheet data */
		int[] structureCalculusCheatSheet = {0,1,1,1,1,1,0,1,1,1,1,0,1,1,1,1,1,1,1,1,1};
		// The calculus flags hold 21 values: derivative with 6 entries, integrals with 5, and
		// limits with 10. The zeros are at indices 0, 6 and 11, and the nine limit topics fill
		// indices 12 to 20.
		List<SubSection> calculusCheatSheet = new SubSectionContainer();
		calculusCheatSheet.add(
				new SubSection(R.string.ccs_derivative,
								R.string.ccs_derivative,
								R.drawable.ic_launcher));
		calculusCheatSheet.add(
				new SubSection(R.string.ccs_derivative_concepts,
								R.string.ccs_derivative_concepts,
								R.drawable.icc_4_1_1,
								PATH_FOLDER_HTML+"4.1.1.html"));
		calculusCheatSheet.add(
				new SubSection(R.string.ccs_derivative_properties,
								R.string.ccs_derivative_properties,
								R.drawable.icc_4_1_2,
								PATH_FOLDER_HTML+"4.1.2.html"));
		calculusCheatSheet.add(
				new SubSection(R.string.ccs_derivative_higher,
								R.string.ccs_derivative_higher,
								R.drawable.icc_4_1_3,
								PATH_FOLDER_HTML+"4.1.3.html"));
		calculusCheatSheet.add(
				new SubSection(R.string.ccs_derivative_table,
								R.string.ccs_derivative_table,
								R.drawable.icc_4_1_4,
								PATH_FOLDER_HTML+"4.1.4.html"));
		calculusCheatSheet.add(
				new SubSection(R.string.ccs_derivative_partial,
								R.string.ccs_derivative_partial,
								R.drawable.icc_4_1_5,
								PATH_FOLDER_HTML+"4.1.5.html"));
		calculusCheatSheet.add(
				new SubSection(R.string.ccs_integrals,
								R.string.ccs_integrals,
								R.drawable.ic_launcher));
		calculusCheatSheet.add(
				new SubSection(R.string.ccs_integrals_indefinite,
								R.string.ccs_integrals_indefinite,
								R.drawable.icc_4_2_1,
								PATH_FOLDER_HTML+"4.2.1.html"));
		calculusCheatSheet.add(
				new SubSection(R.string.ccs_integrals_primitive,
								R.string.ccs_integrals_primitive,
								R.drawable.icc_4_2_2,
								PATH_FOLDER_HTML+"4.2.2.html"));
		calculusCheatSheet.add(
				new SubSection(R.string.ccs_integrals_rational,
								R.string.ccs_integrals_rational,
								R.drawable.icc_4_2_3,
								PATH_FOLDER_HTML+"4.2.3.html"));
		calculusCheatSheet.add(
				new SubSection(R.string.ccs_integrals_irrational,
								R.string.ccs_integrals_irrational,
								R.drawable.icc_4_2_4,
								PATH_FOLDER_HTML+"4.2.4.html"));
		// Heading at index 11, the last 0 in the calculus flags. All nine entries after it are
		// page entries flagged 1.
		calculusCheatSheet.add(
				new SubSection(R.string.ccs_limits,
								R.string.ccs_limits,
								R.drawable.ic_launcher));
		calculusCheatSheet.add(
				new SubSection(R.string.ccs_limits_basic,
								R.string.ccs_limits_basic,
								R.drawable.icc_4_3_1,
								PATH_FOLDER_HTML+"4.3.1.html"));
		calculusCheatSheet.add(
				new SubSection(R.string.ccs_limits_simple,
								R.string.ccs_limits_simple,
								R.drawable.icc_4_3_2,
								PATH_FOLDER_HTML+"4.3.2.html"));
		calculusCheatSheet.add(
				new SubSection(R.string.ccs_limits_sqrtn,
								R.string.ccs_limits_sqrtn,
								R.drawable.icc_4_3_3,
								PATH_FOLDER_HTML+"4.3.3.html"));
		calculusCheatSheet.add(
				new SubSection(R.string.ccs_limits_pow,
								R.string.ccs_limits_pow,
								R.drawable.icc_4_3_4,
								PATH_FOLDER_HTML+"4.3.4.html"));
		calculusCheatSheet.add(
				new SubSection(R.string.ccs_limits_exp,
								R.string.ccs_limits_exp,
								R.drawable.icc_4_3_5,
								PATH_FOLDER_HTML+"4.3.5.html"));
		calculusCheatSheet.add(
				new SubSection(R.string.ccs_limits_log,
								R.string.ccs_limits_log,
								R.drawable.icc_4_3_6,
								PATH_FOLDER_HTML+"4.3.6.html"));
		calculusCheatSheet.add(
				new SubSection(R.string.ccs_limits_trig,
								R.string.ccs_limits_trig,
								R.drawable.icc_4_3_7,
								PATH_FOLDER_HTML+"4.3.7.html"));
		calculusCheatSheet.add(
				new SubSection(R.string.ccs_limits_hyper,
								R.string.ccs_limits_hyper,
								R.drawable.icc_4_3_8,
								PATH_FOLDER_HTML+"4.3.8.html"));
		calculusCheatSheet.add(
				new SubSection(R.string.ccs_limits_infty,
								R.string.ccs_limits_infty,
								R.drawable.icc_4_3_9,
								PATH_FOLDER_HTML+"4.3.9.html"));
		// Builds the calculus tab from 21 entries and 21 flags. It is created with the same first
		// argument, 2, as the geometry section.
		Section sectionCalculusCheatSheet = new Section(2,
				R.string.tab_calculus_cheat_sheet,
				R.string.tab_calculus_cheat_sheet,
				R.drawable.ic_launcher, calculusCheatSheet,
				structureCalculusCheatSheet);
		// Fourth element of tabSections.
		tabSections.add(sectionCalculusCheatSheet);
		/* Analytic geometry cheat-sheet data */
		int [] structureAgeomCheatSheet = {0,1,1,1,1,1,1,0,1,0,1,1,1};
		// The analytic geometry flags {0,1,1,1,1,1,1,0,1,0,1,1,1} cover 13 entries. The 2D group
		// has 7 entries, the mixed group has 2, and the 3D group has 4.
		List<SubSection> ageomCheatSheet = new SubSectionContainer();
		ageomCheatSheet.add(
				new SubSection(R.string.agcs_2d,
								R.string.agcs_2d,
								R.drawable.ic_launcher));
		ageomCheatSheet.add(
				new SubSection(R.string.agcs_2d_points_and_lines,
								R.string.agcs_2d_points_and_lines,
								R.drawable.icc_5_1_1,
								PATH_FOLDER_HTML+"5.1.1.html"));
		ageomCheatSheet.add(
				new SubSection(R.string.agcs_2d_angles,
								R.string.agcs_2d_angles,
								R.drawable.icc_5_1_2,
								PATH_FOLDER_HTML+"5.1.2.html"));
		ageomCheatSheet.add(
				new SubSection(R.string.agcs_2d_triangles,
								R.string.agcs_2d_triangles,
								R.drawable.icc_5_1_3,
								PATH_FOLDER_HTML+"5.1.3.html"));
		ageomCheatSheet.add(
				new SubSection(R.string.agcs_2d_circles,
								R.string.agcs_2d_circles,
								R.drawable.icc_5_1_4,
								PATH_FOLDER_HTML+"5.1.4.html"));
		ageomCheatSheet.add(
				new SubSection(R.string.agcs_2d_ellipses,
								R.string.agcs_2d_ellipses,
								R.drawable.icc_5_1_5,
								PATH_FOLDER_HTML+"5.1.5.html"));
		ageomCheatSheet.add(
				new SubSection(R.string.agcs_2d_vectors,
								R.string.agcs_2d_vectors,
								R.drawable.icc_5_1_6,
								PATH_FOLDER_HTML+"5.1.6.html"));
		// This heading opens a group with only one topic. That gives the short "0,1" run at
		// indices 7 and 8 of the flag array.
		ageomCheatSheet.add(
				new SubSection(R.string.agcs_23d,
								R.string.agcs_23d,
								R.drawable.ic_launcher));
		ageomCheatSheet.add(
				new SubSection(R.string.agcs_23d_common,
								R.string.agcs_23d_common,
								R.drawable.icc_5_2_1,
								PATH_FOLDER_HTML+"5.2.1.html"));
		// Heading at index 9. It comes right after the single topic of the previous group, so two
		// zeros sit only two positions apart.
		ageomCheatSheet.add(
				new SubSection(R.string.agcs_3d,
								R.string.agcs_3d,
								R.drawable.ic_launcher));
		ageomCheatSheet.add(
				new SubSection(R.string.agcs_3d_points_and_lines,
								R.string.agcs_3d_points_and_lines,
								R.drawable.icc_5_3_1,
								PATH_FOLDER_HTML+"5.3.1.html"));
		ageomCheatSheet.add(
				new SubSection(R.string.agcs_3d_sphere,
								R.string.agcs_3d_sphere,
								R.drawable.icc_5_3_2,
								PATH_FOLDER_HTML+"5.3.2.html"));
		ageomCheatSheet.add(
				new SubSection(R.string.agcs_3d_cylindrical_and_spherical,
								R.string.agcs_3d_cylindrical_and_spherical,
								R.drawable.icc_5_3_3,
								PATH_FOLDER_HTML+"5.3.3.html"));

		// Builds the analytic geometry tab from 13 entries and 13 flags, again with 2 as the first
		// argument.
		Section sectionAgeomCheatSheet = new Section(2,
				R.string.tab_analytic_geometry_cheat_sheet,
				R.string.tab_analytic_geometry_cheat_sheet,
				R.drawable.ic_launcher, ageomCheatSheet,
				structureAgeomCheatSheet);
		// Fifth element of tabSections.
		tabSections.add(sectionAgeomCheatSheet);
		/* Applied mathematics cheat-sheet data */
		int [] structureAppMathCheatSheet = {0,1,1,1};
		// The smallest tab. It has one heading and three topics, matching the flags {0,1,1,1}.
		List<SubSection> appMathCheatSheet = new SubSectionContainer();
		appMathCheatSheet.add(
				new SubSection(R.string.amcs_prob,
								R.string.amcs_prob,
								R.drawable.ic_launcher));
		appMathCheatSheet.add(
				new SubSection(R.string.amcs_random_events,
								R.string.amcs_random_events,
								R.drawable.icc_6_1_1,
								PATH_FOLDER_HTML+"6.1.1.html"));
		appMathCheatSheet.add(
				new SubSection(R.string.amcs_random_values,
								R.string.amcs_random_values,
								R.drawable.icc_6_1_2,
								PATH_FOLDER_HTML+"6.1.2.html"));
		appMathCheatSheet.add(
				new SubSection(R.string.amcs_probability_distribution,
								R.string.amcs_probability_distribution,
								R.drawable.icc_6_1_3,
								PATH_FOLDER_HTML+"6.1.3.html"));
		// Builds the applied mathematics tab from 4 entries and 4 flags, with 2 as the first
		// argument.
		Section sectionAppliedMathCheatSheet = new Section(2,
				R.string.tab_appliedmath_cheat_sheet,
				R.string.tab_appliedmath_cheat_sheet,
				R.drawable.ic_launcher, appMathCheatSheet,
				structureAppMathCheatSheet);
		// Last add. Once the static block finishes, tabSections holds six sections in the order
		// they were added here.
		tabSections.add(sectionAppliedMathCheatSheet);
	}

	/**
	 * Returns the field itself rather than a copy. Any change a caller makes to the returned list
	 * is seen by every later caller. Because the static initializer runs before the first call can
	 * return, callers always see all six tabs unless someone mutates the list.
	 */
	public static List<Section> getTabSections() {
		return tabSections;
	}
}
