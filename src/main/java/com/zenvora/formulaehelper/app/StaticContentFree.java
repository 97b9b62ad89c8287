/*
 * Builds a fixed table of six cheat-sheet tabs once, when the class is initialized, and hands it
 * out through a single static getter. The static initializer runs one brace-scoped block per tab.
 * Each block writes an int array of header and entry markers, fills a SubSectionContainer with
 * SubSection objects in exactly that order, wraps both in a Section and appends it to the shared
 * static list. Headers use the three-argument SubSection constructor; entries use the
 * four-argument one, whose last argument is an asset page path or null. The JVM finishes the
 * static block before getTabSections can run, so callers only ever get the list after all six
 * blocks have added their tab.
 */
package com.zenvora.formulaehelper.app;

import com.zenvora.formulaehelper.R;
import com.zenvora.formulaehelper.model.Section;
import com.zenvora.formulaehelper.model.SubSection;
import com.zenvora.formulaehelper.model.SubSectionContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * Every member is static, so the tab table lives at class level and an instance would carry no
 * state of its own.
 */
public final class StaticContentFree {

    /**
     * Image id given to SubSections that show no icon. Android's generated resource ids are never
     * 0, so this value cannot clash with a real drawable such as R.drawable.ic_launcher.
     */
    static public final int ID_IMAGE_NONE = 0;
    private static final String PATH_FOLDER = "file:///android_asset/html/";
    // The %s placeholder is left in the path and filled in later
    private static final String PATH_FOLDER_HTML = PATH_FOLDER + "%s/";
    // 1. Algebra Cheat Sheet
    // 2. Trigonometry Cheat Sheet
    // 3. Geometry Cheat Sheet
    // 4. Calculus Cheat Sheet
    // 5. Analytic Geometry Cheat Sheet
    // 6. Applied Mathematics Cheat Sheet
    private static final List<Section> tabSections = new ArrayList<>();

    // Initializing Sections
    // In each structure array, 0 marks a group header and 1 an entry of that group
    static {
        {
            // Holds one value per SubSection added below, in the same order: 23 values for 23
            // adds. The zeros at indexes 0, 7, 11, 14 and 19 line up with the five headers,
            // leaving groups of 6, 3, 2, 4 and 3 entries. Adding, removing or moving a SubSection
            // without editing this array breaks that one-to-one match.
            int[] structureAlgebraCheatSheet = {
                    0, 1, 1, 1, 1, 1, 1, 0, 1, 1,  // 0
                    1, 0, 1, 1, 0, 1, 1, 1, 1, 0,  // 1
                    1, 1, 1                         // 2
            };

            // Items are appended in display order, with each header followed directly by the
            // entries of its group. The position of each add is what the structure array above
            // refers to.
            List<SubSection> algebraCheatSheet = new SubSectionContainer();
            // Headers take the three-argument constructor and no page path. This first header is
            // the only one in the class given R.drawable.ic_favourite_add. The other headers use
            // R.drawable.ic_launcher, except the applied-maths header, which gets ID_IMAGE_NONE.
            algebraCheatSheet.add(
                    new SubSection(R.string.acs_basic_properties_and_facts,
                            R.string.acs_basic_properties_and_facts,
                            R.drawable.ic_favourite_add)
            );
            algebraCheatSheet.add(
                    new SubSection(R.string.acs_bpaf_arithmetic_operations,
                            R.string.acs_bpaf_arithmetic_operations,
                            ID_IMAGE_NONE,
                            PATH_FOLDER_HTML + "1.1.1.html")
            );
            algebraCheatSheet.add(
                    new SubSection(R.string.acs_bpaf_exponent_properties,
                            R.string.acs_bpaf_exponent_properties,
                            ID_IMAGE_NONE,
                            PATH_FOLDER_HTML + "1.1.2.html")
            );
            // Page file names are fixed strings, not computed from an entry's position. This is
            // the third entry of its group yet loads 1.1.5.html, so reordering entries keeps each
            // one tied to its own page.
            algebraCheatSheet.add(
                    new SubSection(R.string.acs_bpaf_properties_of_absolute_value,
                            R.string.acs_bpaf_properties_of_absolute_value,
                            ID_IMAGE_NONE,
                            PATH_FOLDER_HTML + "1.1.5.html")
            );
            algebraCheatSheet.add(
                    new SubSection(R.string.acs_bpaf_logarithms_and_log_properties,
                            R.string.acs_bpaf_logarithms_and_log_properties,
                            ID_IMAGE_NONE,
                            PATH_FOLDER_HTML + "1.1.8.html")
            );
            // This entry carries null instead of a path, so it is listed under its header without
            // any page file; the same pattern recurs in every tab.
            algebraCheatSheet.add(
                    new SubSection(R.string.acs_bpaf_progressions,
                            R.string.acs_bpaf_progressions,
                            ID_IMAGE_NONE,
                            null)
            );
            algebraCheatSheet.add(
                    new SubSection(R.string.acs_bpaf_constants,
                            R.string.acs_bpaf_constants,
                            ID_IMAGE_NONE,
                            PATH_FOLDER_HTML + "1.1.10.html")
            );
            // Second header, at index 7 where the structure array holds its second zero; its three
            // entries follow at indexes 8 to 10.
            algebraCheatSheet.add(
                    new SubSection(R.string.acs_factoring_and_solving,
                            R.string.acs_factoring_and_solving,
                            R.drawable.ic_launcher)
            );
            algebraCheatSheet.add(
                    new SubSection(R.string.acs_fas_factoring_formulas,
                            R.string.acs_fas_factoring_formulas,
                            ID_IMAGE_NONE,
                            PATH_FOLDER_HTML + "1.2.1.html")
            );
            algebraCheatSheet.add(
                    new SubSection(R.string.acs_fas_equations,
                            R.string.acs_fas_equations,
                            ID_IMAGE_NONE,
                            PATH_FOLDER_HTML + "1.2.2.html")
            );
            // Last entry of the factoring group, at index 10, with no page path; the array's next
            // zero comes right after it.
            algebraCheatSheet.add(
                    new SubSection(R.string.acs_fas_inequalities,
                            R.string.acs_fas_inequalities,
                            ID_IMAGE_NONE,
                            null)
            );
            // Header at index 11, followed by only two entries at 12 and 13.
            algebraCheatSheet.add(
                    new SubSection(R.string.acs_functions_and_graphs,
                            R.string.acs_functions_and_graphs,
                            R.drawable.ic_launcher)
            );
            algebraCheatSheet.add(
                    new SubSection(R.string.acs_fag_functions,
                            R.string.acs_fag_functions,
                            ID_IMAGE_NONE,
                            PATH_FOLDER_HTML + "1.3.1.html")
            );
            // Closes the functions group at index 13, without a page, just before the series
            // header at the array's zero at 14.
            algebraCheatSheet.add(
                    new SubSection(R.string.acs_fag_trigonometric_functions,
                            R.string.acs_fag_trigonometric_functions,
                            ID_IMAGE_NONE,
                            null)
            );
            // Header at index 14, with four series entries at indexes 15 to 18.
            algebraCheatSheet.add(
                    new SubSection(R.string.acs_series,
                            R.string.acs_series,
                            R.drawable.ic_launcher)
            );
            algebraCheatSheet.add(
                    new SubSection(R.string.acs_series_properties,
                            R.string.acs_series_properties,
                            ID_IMAGE_NONE,
                            PATH_FOLDER_HTML + "1.4.1.html")
            );
            algebraCheatSheet.add(
                    new SubSection(R.string.acs_series_convergence_tests,
                            R.string.acs_series_convergence_tests,
                            ID_IMAGE_NONE,
                            PATH_FOLDER_HTML + "1.4.2.html")
            );
            // This entry and the next both lack a page path; together they close the series group
            // at indexes 17 and 18.
            algebraCheatSheet.add(
                    new SubSection(R.string.acs_series_sums,
                            R.string.acs_series_sums,
                            ID_IMAGE_NONE,
                            null)
            );
            algebraCheatSheet.add(
                    new SubSection(R.string.acs_series_common,
                            R.string.acs_series_common,
                            ID_IMAGE_NONE,
                            null)
            );
            // Last header, at index 19; its three entries fill indexes 20 to 22, ending the list
            // at the array's length of 23.
            algebraCheatSheet.add(
                    new SubSection(R.string.acs_complex_numbers,
                            R.string.acs_complex_numbers,
                            R.drawable.ic_launcher)
            );
            algebraCheatSheet.add(
                    new SubSection(R.string.acs_complex_properties,
                            R.string.acs_complex_properties,
                            ID_IMAGE_NONE,
                            PATH_FOLDER_HTML + "1.5.1.html")
            );
            // Middle entry of the complex group, at index 21, with no page; the entries on either
            // side load 1.5.1.html and 1.5.3.html.
            algebraCheatSheet.add(
                    new SubSection(R.string.acs_complex_euler,
                            R.string.acs_complex_euler,
                            ID_IMAGE_NONE,
                            null)
            );
            algebraCheatSheet.add(
                    new SubSection(R.string.acs_complex_operations,
                            R.string.acs_complex_operations,
                            ID_IMAGE_NONE,
                            PATH_FOLDER_HTML + "1.5.3.html")
            );

            // Built only after all 23 SubSections are in the list, pairing them with their
            // 23-value structure array. The tab title resource is passed twice, just as each
            // SubSection receives its string twice.
            Section sectionalgebraCheatSheet = new Section(0,
                    R.string.tab_algebra_cheat_sheet,
                    R.string.tab_algebra_cheat_sheet,
                    R.drawable.ic_launcher,
                    algebraCheatSheet,
                    structureAlgebraCheatSheet);
            // Appended first, so this tab sits at index 0 of the shared list; the order of the add
            // calls across the blocks sets the tab order.
            tabSections.add(sectionalgebraCheatSheet);
        }

        {
            // Ten values for ten adds. Zeros at 0, 3 and 6 mark three headers: the first two have
            // two entries each, and the last has three, at indexes 7 to 9.
            int[] structureTrigCheatSheet = {
                    0, 1, 1, 0, 1, 1, 0, 1, 1,  // 0
                    1
            };

            // Each block's braces scope its variables, so each tab's list and array are local to
            // that block and reachable afterwards only through the Section built from them.
            List<SubSection> trigCheatSheet = new SubSectionContainer();
            trigCheatSheet.add(
                    new SubSection(R.string.tcs_definition_of_the_trig_functions,
                            R.string.tcs_definition_of_the_trig_functions,
                            R.drawable.ic_launcher)
            );
            // First entry of this tab, at index 1, loading 2.1.1.html from the same templated
            // folder as the algebra pages.
            trigCheatSheet.add(
                    new SubSection(R.string.tcs_dottrf_right_triangle_definition,
                            R.string.tcs_dottrf_right_triangle_definition,
                            ID_IMAGE_NONE,
                            PATH_FOLDER_HTML + "2.1.1.html")
            );
            trigCheatSheet.add(
                    new SubSection(R.string.tcs_dottrf_unit_circle_definition,
                            R.string.tcs_dottrf_unit_circle_definition,
                            ID_IMAGE_NONE,
                            PATH_FOLDER_HTML + "2.1.2.html")
            );
            // Header at index 3; the domain and equations entries follow at 4 and 5, the second
            // without a page path.
            trigCheatSheet.add(
                    new SubSection(R.string.tcs_facts_and_properties,
                            R.string.tcs_facts_and_properties,
                            R.drawable.ic_launcher)
            );
            trigCheatSheet.add(
                    new SubSection(R.string.tcs_fap_domain,
                            R.string.tcs_fap_domain,
                            ID_IMAGE_NONE,
                            PATH_FOLDER_HTML + "2.2.1.html")
            );
            trigCheatSheet.add(
                    new SubSection(R.string.tcs_fap_equations,
                            R.string.tcs_fap_equations,
                            ID_IMAGE_NONE,
                            null)
            );
            // Header at index 6, the last zero in this tab's array, followed by three entries.
            trigCheatSheet.add(
                    new SubSection(R.string.tcs_formulas_and_identities,
                            R.string.tcs_formulas_and_identities,
                            R.drawable.ic_launcher)
            );
            trigCheatSheet.add(
                    new SubSection(R.string.tcs_fai_basic_trigonometry,
                            R.string.tcs_fai_basic_trigonometry,
                            ID_IMAGE_NONE,
                            PATH_FOLDER_HTML + "2.3.1.html")
            );
            trigCheatSheet.add(
                    new SubSection(R.string.tcs_fai_reverse_trigonometry,
                            R.string.tcs_fai_reverse_trigonometry,
                            ID_IMAGE_NONE,
                            PATH_FOLDER_HTML + "2.3.2.html")
            );
            trigCheatSheet.add(
                    new SubSection(R.string.tcs_fai_additional_trigonometry,
                            R.string.tcs_fai_additional_trigonometry,
                            ID_IMAGE_NONE,
                            null)
            );

            Section sectionTrigCheatSheet = new Section(1,
                    R.string.tab_trig_cheat_sheet,
                    R.string.tab_trig_cheat_sheet,
                    R.drawable.ic_launcher,
                    trigCheatSheet,
                    structureTrigCheatSheet);
            // Second add call, so this tab becomes index 1 in the list returned by getTabSections.
            tabSections.add(sectionTrigCheatSheet);
        }

        {
            // 22 values for 22 adds. Zeros at 0, 8, 15 and 18 give groups of 7, 6, 2 and 3
            // entries: triangles take indexes 1 to 7, quadrangles 9 to 14, polygons 16 and 17, and
            // circle 19 to 21.
            int[] structureGeometryCheatSheet = {
                    0, 1, 1, 1, 1, 1, 1, 1, 0, 1,  // 0
                    1, 1, 1, 1, 1, 0, 1, 1, 0, 1,  // 1
                    1, 1                            // 2
            };

            List<SubSection> geometryCheatSheet = new SubSectionContainer();
            geometryCheatSheet.add(
                    new SubSection(R.string.gcs_triangles,
                            R.string.gcs_triangles,
                            R.drawable.ic_launcher)
            );
            geometryCheatSheet.add(
                    new SubSection(R.string.gcs_triangles_properties,
                            R.string.gcs_triangles_properties,
                            ID_IMAGE_NONE,
                            PATH_FOLDER_HTML + "3.1.1.html")
            );
            geometryCheatSheet.add(
                    new SubSection(R.string.gcs_triangles_area,
                            R.string.gcs_triangles_area,
                            ID_IMAGE_NONE,
                            null)
            );
            geometryCheatSheet.add(
                    new SubSection(R.string.gcs_triangles_sine,
                            R.string.gcs_triangles_sine,
                            ID_IMAGE_NONE,
                            PATH_FOLDER_HTML + "3.1.3.html")
            );
            geometryCheatSheet.add(
                    new SubSection(R.string.gcs_triangles_lines,
                            R.string.gcs_triangles_lines,
                            ID_IMAGE_NONE,
                            null)
            );
            geometryCheatSheet.add(
                    new SubSection(R.string.gcs_triangles_equilateral,
                            R.string.gcs_triangles_equilateral,
                            ID_IMAGE_NONE,
                            PATH_FOLDER_HTML + "3.1.5.html")
            );
            geometryCheatSheet.add(
                    new SubSection(R.string.gcs_triangles_right,
                            R.string.gcs_triangles_right,
                            ID_IMAGE_NONE,
                            null)
            );
            geometryCheatSheet.add(
                    new SubSection(R.string.gcs_triangles_arbitrary,
                            R.string.gcs_triangles_arbitrary,
                            ID_IMAGE_NONE,
                            null)
            );
            // Header at index 8, directly after the seven triangle entries.
            geometryCheatSheet.add(
                    new SubSection(R.string.gcs_quadrangles,
                            R.string.gcs_quadrangles,
                            R.drawable.ic_launcher)
            );
            geometryCheatSheet.add(
                    new SubSection(R.string.gcs_quadrangles_properties,
                            R.string.gcs_quadrangles_properties,
                            ID_IMAGE_NONE,
                            PATH_FOLDER_HTML + "3.2.1.html")
            );
            geometryCheatSheet.add(
                    new SubSection(R.string.gcs_quadrangles_rectangle,
                            R.string.gcs_quadrangles_rectangle,
                            ID_IMAGE_NONE,
                            null)
            );
            geometryCheatSheet.add(
                    new SubSection(R.string.gcs_quadrangles_square,
                            R.string.gcs_quadrangles_square,
                            ID_IMAGE_NONE,
                            PATH_FOLDER_HTML + "3.2.3.html")
            );
            geometryCheatSheet.add(
                    new SubSection(R.string.gcs_quadrangles_rhombus,
                            R.string.gcs_quadrangles_rhombus,
                            ID_IMAGE_NONE,
                            null)
            );
            geometryCheatSheet.add(
                    new SubSection(R.string.gcs_quadrangles_parallelogram,
                            R.string.gcs_quadrangles_parallelogram,
                            ID_IMAGE_NONE,
                            PATH_FOLDER_HTML + "3.2.5.html")
            );
            // Trapezium at index 14 closes the quadrangles group, just before the zero at 15 that
            // marks the polygons header.
            geometryCheatSheet.add(
                    new SubSection(R.string.gcs_quadrangles_trapezium,
                            R.string.gcs_quadrangles_trapezium,
                            ID_IMAGE_NONE,
                            PATH_FOLDER_HTML + "3.2.6.html")
            );
            // Header at index 15; only two entries follow before the next header.
            geometryCheatSheet.add(
                    new SubSection(R.string.gcs_polygons,
                            R.string.gcs_polygons,
                            R.drawable.ic_launcher)
            );
            geometryCheatSheet.add(
                    new SubSection(R.string.gcs_polygons_convex,
                            R.string.gcs_polygons_convex,
                            ID_IMAGE_NONE,
                            null)
            );
            geometryCheatSheet.add(
                    new SubSection(R.string.gcs_polygons_regular,
                            R.string.gcs_polygons_regular,
                            ID_IMAGE_NONE,
                            PATH_FOLDER_HTML + "3.3.2.html")
            );
            // Header at index 18; its three entries close the list at index 21.
            geometryCheatSheet.add(
                    new SubSection(R.string.gcs_circle,
                            R.string.gcs_circle,
                            R.drawable.ic_launcher)
            );
            geometryCheatSheet.add(
                    new SubSection(R.string.gcs_circle_sector,
                            R.string.gcs_circle_sector,
                            ID_IMAGE_NONE,
                            PATH_FOLDER_HTML + "3.4.1.html")
            );
            geometryCheatSheet.add(
                    new SubSection(R.string.gcs_circle_secants,
                            R.string.gcs_circle_secants,
                            ID_IMAGE_NONE,
                            PATH_FOLDER_HTML + "3.4.2.html")
            );
            geometryCheatSheet.add(
                    new SubSection(R.string.gcs_circle_annulus,
                            R.string.gcs_circle_annulus,
                            ID_IMAGE_NONE,
                            null)
            );

            // Wraps the 22 geometry SubSections and their 22-value array, built only after the
            // last circle entry has been added.
            Section sectionGeometryCheatSheet = new Section(2,
                    R.string.tab_geometry_cheat_sheet,
                    R.string.tab_geometry_cheat_sheet,
                    R.drawable.ic_launcher,
                    geometryCheatSheet,
                    structureGeometryCheatSheet);
            // Third add call, so this tab is index 2 in the shared list.
            tabSections.add(sectionGeometryCheatSheet);
        }

        {
            // 21 values for 21 adds. Zeros at 0, 6 and 11 split the list into five derivative
            // entries, four integral entries and nine limit entries at indexes 12 to 20.
            int[] structureCalculusCheatSheet = {
                    0, 1, 1, 1, 1, 1, 0, 1, 1, 1,  // 0
                    1, 0, 1, 1, 1, 1, 1, 1, 1, 1,  // 1
                    1
            };

            List<SubSection> calculusCheatSheet = new SubSectionContainer();
            calculusCheatSheet.add(
                    new SubSection(R.string.ccs_derivative,
                            R.string.ccs_derivative,
                            R.drawable.ic_launcher)
            );
            calculusCheatSheet.add(
                    new SubSection(R.string.ccs_derivative_concepts,
                            R.string.ccs_derivative_concepts,
                            ID_IMAGE_NONE,
                            PATH_FOLDER_HTML + "4.1.1.html")
            );
            calculusCheatSheet.add(
                    new SubSection(R.string.ccs_derivative_properties,
                            R.string.ccs_derivative_properties,
                            ID_IMAGE_NONE,
                            null)
            );
            calculusCheatSheet.add(
                    new SubSection(R.string.ccs_derivative_higher,
                            R.string.ccs_derivative_higher,
                            ID_IMAGE_NONE,
                            PATH_FOLDER_HTML + "4.1.3.html")
            );
            calculusCheatSheet.add(
                    new SubSection(R.string.ccs_derivative_table,
                            R.string.ccs_derivative_table,
                            ID_IMAGE_NONE,
                            null)
            );
            calculusCheatSheet.add(
                    new SubSection(R.string.ccs_derivative_partial,
                            R.string.ccs_derivative_partial,
                            ID_IMAGE_NONE,
                            PATH_FOLDER_HTML + "4.1.5.html")
            );
            // Header at index 6, following the five derivative entries at 1 to 5.
            calculusCheatSheet.add(
                    new SubSection(R.string.ccs_integrals,
                            R.string.ccs_integrals,
                            R.drawable.ic_launcher)
            );
            calculusCheatSheet.add(
                    new SubSection(R.string.ccs_integrals_indefinite,
                            R.string.ccs_integrals_indefinite,
                            ID_IMAGE_NONE,
                            PATH_FOLDER_HTML + "4.2.1.html")
            );
            calculusCheatSheet.add(
                    new SubSection(R.string.ccs_integrals_primitive,
                            R.string.ccs_integrals_primitive,
                            ID_IMAGE_NONE,
                            null)
            );
            calculusCheatSheet.add(
                    new SubSection(R.string.ccs_integrals_rational,
                            R.string.ccs_integrals_rational,
                            ID_IMAGE_NONE,
                            PATH_FOLDER_HTML + "4.2.3.html")
            );
            calculusCheatSheet.add(
                    new SubSection(R.string.ccs_integrals_irrational,
                            R.string.ccs_integrals_irrational,
                            ID_IMAGE_NONE,
                            null)
            );
            // Header at index 11; the nine limit entries after it run to the end of the list.
            calculusCheatSheet.add(
                    new SubSection(R.string.ccs_limits,
                            R.string.ccs_limits,
                            R.drawable.ic_launcher)
            );
            calculusCheatSheet.add(
                    new SubSection(R.string.ccs_limits_basic,
                            R.string.ccs_limits_basic,
                            ID_IMAGE_NONE,
                            PATH_FOLDER_HTML + "4.3.1.html")
            );
            calculusCheatSheet.add(
                    new SubSection(R.string.ccs_limits_simple,
                            R.string.ccs_limits_simple,
                            ID_IMAGE_NONE,
                            null)
            );
            calculusCheatSheet.add(
                    new SubSection(R.string.ccs_limits_sqrtn,
                            R.string.ccs_limits_sqrtn,
                            ID_IMAGE_NONE,
                            PATH_FOLDER_HTML + "4.3.3.html")
            );
            calculusCheatSheet.add(
                    new SubSection(R.string.ccs_limits_pow,
                            R.string.ccs_limits_pow,
                            ID_IMAGE_NONE,
                            PATH_FOLDER_HTML + "4.3.4.html")
            );
            calculusCheatSheet.add(
                    new SubSection(R.string.ccs_limits_exp,
                            R.string.ccs_limits_exp,
                            ID_IMAGE_NONE,
                            PATH_FOLDER_HTML + "4.3.5.html")
            );
            calculusCheatSheet.add(
                    new SubSection(R.string.ccs_limits_log,
                            R.string.ccs_limits_log,
                            ID_IMAGE_NONE,
                            null)
            );
            calculusCheatSheet.add(
                    new SubSection(R.string.ccs_limits_trig,
                            R.string.ccs_limits_trig,
                            ID_IMAGE_NONE,
                            null)
            );
            calculusCheatSheet.add(
                    new SubSection(R.string.ccs_limits_invtrig,
                            R.string.ccs_limits_invtrig,
                            ID_IMAGE_NONE,
                            null)
            );
            calculusCheatSheet.add(
                    new SubSection(R.string.ccs_limits_infty,
                            R.string.ccs_limits_infty,
                            ID_IMAGE_NONE,
                            null)
            );

            Section sectionCalculusCheatSheet = new Section(2,
                    R.string.tab_calculus_cheat_sheet,
                    R.string.tab_calculus_cheat_sheet,
                    R.drawable.ic_launcher,
                    calculusCheatSheet,
                    structureCalculusCheatSheet);
            // Fourth add call, so this tab lands at index 3 of the shared list.
            tabSections.add(sectionCalculusCheatSheet);
        }

        {
            // 13 values for 13 adds. Zeros at 0, 7 and 9 give six 2D entries, a single entry under
            // the second header and three 3D entries at indexes 10 to 12.
            int[] structureAgeomCheatSheet = {
                    0, 1, 1, 1, 1, 1, 1, 0, 1, 0,  // 0
                    1, 1, 1
            };

            List<SubSection> ageomCheatSheet = new SubSectionContainer();
            ageomCheatSheet.add(
                    new SubSection(R.string.agcs_2d,
                            R.string.agcs_2d,
                            R.drawable.ic_launcher)
            );
            ageomCheatSheet.add(
                    new SubSection(R.string.agcs_2d_points_and_lines,
                            R.string.agcs_2d_points_and_lines,
                            ID_IMAGE_NONE,
                            PATH_FOLDER_HTML + "5.1.1.html")
            );
            ageomCheatSheet.add(
                    new SubSection(R.string.agcs_2d_angles,
                            R.string.agcs_2d_angles,
                            ID_IMAGE_NONE,
                            PATH_FOLDER_HTML + "5.1.2.html")
            );
            ageomCheatSheet.add(
                    new SubSection(R.string.agcs_2d_triangles,
                            R.string.agcs_2d_triangles,
                            ID_IMAGE_NONE,
                            null)
            );
            ageomCheatSheet.add(
                    new SubSection(R.string.agcs_2d_circles,
                            R.string.agcs_2d_circles,
                            ID_IMAGE_NONE,
                            null)
            );
            ageomCheatSheet.add(
                    new SubSection(R.string.agcs_2d_ellipses,
                            R.string.agcs_2d_ellipses,
                            ID_IMAGE_NONE,
                            PATH_FOLDER_HTML + "5.1.5.html")
            );
            ageomCheatSheet.add(
                    new SubSection(R.string.agcs_2d_vectors,
                            R.string.agcs_2d_vectors,
                            ID_IMAGE_NONE,
                            null)
            );
            // Header at index 7 with only one entry under it, which is why the array has zeros at
            // 7 and 9 with a single 1 between them.
            ageomCheatSheet.add(
                    new SubSection(R.string.agcs_23d,
                            R.string.agcs_23d,
                            R.drawable.ic_launcher)
            );
            ageomCheatSheet.add(
                    new SubSection(R.string.agcs_23d_common,
                            R.string.agcs_23d_common,
                            ID_IMAGE_NONE,
                            null)
            );
            // Header at index 9; its three entries, none with a page path, end the list.
            ageomCheatSheet.add(
                    new SubSection(R.string.agcs_3d,
                            R.string.agcs_3d,
                            R.drawable.ic_launcher)
            );
            ageomCheatSheet.add(
                    new SubSection(R.string.agcs_3d_points_and_lines,
                            R.string.agcs_3d_points_and_lines,
                            ID_IMAGE_NONE,
                            null)
            );
            ageomCheatSheet.add(
                    new SubSection(R.string.agcs_3d_sphere,
                            R.string.agcs_3d_sphere,
                            ID_IMAGE_NONE,
                            null)
            );
            ageomCheatSheet.add(
                    new SubSection(R.string.agcs_3d_cylindrical_and_spherical,
                            R.string.agcs_3d_cylindrical_and_spherical,
                            ID_IMAGE_NONE,
                            null)
            );

            Section sectionAgeomCheatSheet = new Section(2,
                    R.string.tab_analytic_geometry_cheat_sheet,
                    R.string.tab_analytic_geometry_cheat_sheet,
                    R.drawable.ic_launcher,
                    ageomCheatSheet,
                    structureAgeomCheatSheet);
            // Fifth add call, so this tab is index 4 in the shared list.
            tabSections.add(sectionAgeomCheatSheet);
        }

        {
            // The shortest tab: one header at index 0 and three entries.
            int[] structureAppMathCheatSheet = {
                    0, 1, 1, 1
            };

            List<SubSection> appMathCheatSheet = new SubSectionContainer();
            // Built with the three-argument constructor like the other headers, but its image is
            // ID_IMAGE_NONE, so it is the one header that names no drawable.
            appMathCheatSheet.add(
                    new SubSection(R.string.amcs_prob,
                            R.string.amcs_prob,
                            ID_IMAGE_NONE)
            );
            // The only entry in this tab with a page path; the two after it pass null.
            appMathCheatSheet.add(
                    new SubSection(R.string.amcs_random_events,
                            R.string.amcs_random_events,
                            ID_IMAGE_NONE,
                            PATH_FOLDER_HTML + "6.1.1.html")
            );
            appMathCheatSheet.add(
                    new SubSection(R.string.amcs_random_values,
                            R.string.amcs_random_values,
                            ID_IMAGE_NONE,
                            null)
            );
            appMathCheatSheet.add(
                    new SubSection(R.string.amcs_probability_distribution,
                            R.string.amcs_probability_distribution,
                            ID_IMAGE_NONE,
                            null)
            );

            // Pairs the four-item list with its four-value array, the smallest pairing in the
            // class.
            Section sectionAppliedMathCheatSheet = new Section(2,
                    R.string.tab_appliedmath_cheat_sheet,
                    R.string.tab_appliedmath_cheat_sheet,
                    R.drawable.ic_launcher,
                    appMathCheatSheet,
                    structureAppMathCheatSheet);
            // Last add call, leaving six Sections in the list, with this one at index 5.
            tabSections.add(sectionAppliedMathCheatSheet);
        }
    }

    /**
     * Returns the one list filled by the static initializer. Every call gives the same object, not
     * a copy, so a change a caller makes through it, such as adding or removing a Section, is seen
     * by every later caller.
     */
    public static List<Section> getTabSections() {
        return tabSections;
    }
}
